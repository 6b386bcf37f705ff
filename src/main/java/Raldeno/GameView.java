package Raldeno;

import javax.microedition.lcdui.Graphics;

/**
 * Per-frame update, drawing and input hooks for a view.
 */
public interface GameView {
	public void onCancel();

	public void onConfirm();

	public void update(float f);

	public void paint(Graphics g);

	public void keyPressed(int keyCode);

	public void handleRecord(SaveRecord saveRecord);

	public boolean handlePointer(int pointerIndex, int pointerId);
}
