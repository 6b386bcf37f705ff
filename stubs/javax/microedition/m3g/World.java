// Stand-in for the JSR-184 M3G API: keeps the scene graph, draws nothing.
// World is the root Group of a scene.
package javax.microedition.m3g;

public class World extends Group {
}
