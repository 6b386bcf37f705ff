// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// IndexBuffer is the base of the submesh index lists.
package javax.microedition.m3g;

public abstract class IndexBuffer extends Object3D {
}
