// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// Object3D is the base of every scene object; it keeps a user id.
package javax.microedition.m3g;

public abstract class Object3D {

    private int userID;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    // This object if its id matches, else null. Group searches its children as well.
    public Object3D find(int userID) {
        if (this.userID == userID) {
            return this;
        }
        return null;
    }
}
