// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// Node is anything that can sit in a Group; it remembers its parent.
package javax.microedition.m3g;

public abstract class Node extends Transformable {

    // Set and cleared by Group.addChild and Group.removeChild.
    Group parent;
}
