package Raldeno;

public final class ApplicationAction extends ActionCommand {

	public ApplicationAction(String title, String text, int id, String iconPath, int keys, long delay, Application app) {
		// id, keys and delay are not used; the base always gets 0, 7 and 100L. The static app is replaced
		// on every construction.
		super(title, text, 0, iconPath, 7, 100L);
		ApplicationAction.app = app;
	}

	public final void onCancel() {
		sensorEnabled = false;
		app.closeDialog();
	}

	public final void onConfirm() {
		sensorEnabled = true;
		// Settings are flushed before the dialog closes.
		Application.flushSettings();
		app.closeDialog();
	}

	public static boolean sensorEnabled = false;
	private static Application app = null;
}
