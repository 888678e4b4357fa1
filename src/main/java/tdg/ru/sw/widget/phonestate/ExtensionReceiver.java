package tdg.ru.sw.widget.phonestate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each intent of the host app, and each scheduled refresh, to PhoneStateExtensionService.
 */
public class ExtensionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The copy keeps the host's action and extras; only the target becomes the service.
		context.startService(new Intent(intent).setClass(context, PhoneStateExtensionService.class));
	}
}
