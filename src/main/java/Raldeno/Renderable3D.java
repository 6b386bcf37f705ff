/*
 * Contract for objects that draw themselves from a given M3G Object3D.
 */
package Raldeno;

import javax.microedition.m3g.Object3D;

public interface Renderable3D
{
	void render(Object3D object3d);
}
