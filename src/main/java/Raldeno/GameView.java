/*
 * A game screen with enter and exit hooks, per-frame update and paint, key and pointer input, and
 * delivery of a SaveRecord.
 */
package Raldeno;

import javax.microedition.lcdui.Graphics;

public interface GameView {
	public void enter();

	public void exit();

	public void update(float delta);

	public void paint(Graphics g);

	public void keyPressed(int keyCode);

	public void onRecord(SaveRecord saveRecord);

	public boolean pointerPressed(int x, int y);
}
