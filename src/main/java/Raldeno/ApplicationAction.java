package Raldeno;

public final class ApplicationAction extends ActionCommand {

	public ApplicationAction(String s, String s1, int id, String s2, int i, long j, Application _this) {
		// id, i and j are not used; the base always gets 0, 7 and 100L. The static app is replaced
		// on every construction.
		super(s, s1, 0, s2, 7, 100L);
		ApplicationAction.app = _this;
	}

	public final void onCancel() {
		confirmed = false;
		app.closeDialog();
	}

	public final void onConfirm() {
		confirmed = true;
		// Settings are flushed before the dialog closes.
		Application.flushSettings();
		app.closeDialog();
	}

	public static boolean confirmed = false;
	private static Application app = null;
}
