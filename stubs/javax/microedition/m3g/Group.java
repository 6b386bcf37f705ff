// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// Group keeps its children in order and searches them in find.
package javax.microedition.m3g;

import java.util.ArrayList;
import java.util.List;

public class Group extends Node {

    private final List<Node> children = new ArrayList<>();

    public void addChild(Node child) {
        if (child == null) {
            throw new NullPointerException("child is null");
        }
        // M3G also refuses a child that is an ancestor of this group, with
        // IllegalArgumentException; this stub checks only the group itself and World.
        if (child == this || child instanceof World) {
            throw new IllegalArgumentException("this node cannot be a child of this group");
        }
        if (child.parent == this) {
            return;
        }
        if (child.parent != null) {
            throw new IllegalArgumentException("the node already has a parent");
        }
        children.add(child);
        child.parent = this;
    }

    public void removeChild(Node child) {
        if (child != null && child.parent == this) {
            children.remove(child);
            child.parent = null;
        }
    }

    @Override
    public Object3D find(int userID) {
        if (getUserID() == userID) {
            return this;
        }
        for (Node child : children) {
            Object3D found = child.find(userID);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
