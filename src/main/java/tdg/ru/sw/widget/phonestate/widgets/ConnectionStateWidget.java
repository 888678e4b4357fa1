/*
 * Declares a one-by-one-cell watch widget with a fixed look. On start it shows one layout and
 * names a second layout for the disconnected state; it sends no data, handles no touch and keeps
 * no state.
 */
package tdg.ru.sw.widget.phonestate.widgets;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import tdg.ru.sw.widget.phonestate.R;

public class ConnectionStateWidget extends BaseWidget {

    public static final int WIDGET_WIDTH_CELLS = 1;
    public static final int WIDGET_HEIGHT_CELLS = 1;
	
    public ConnectionStateWidget(WidgetBundle bundle) {
		super(bundle);
	}
	
	@Override
    public void onStartRefresh() {
        // Initial widget layout
    	showLayout(R.layout.widget_connection_state, -1,
        		R.layout.widget_disconnection_state, null);
    }

    @Override
    public void onStopRefresh() {
    }

    @Override
    public int getWidth() {
         // The float cell size is multiplied by one cell and truncated toward zero by the cast.
         return (int) (mContext.getResources().getDimension(R.dimen.smart_watch_2_widget_cell_width) * WIDGET_WIDTH_CELLS);
         }

    @Override
    public int getHeight() {
         return (int) (mContext.getResources().getDimension(R.dimen.smart_watch_2_widget_cell_height) * WIDGET_HEIGHT_CELLS);
         }

    @Override
    public int getPreviewUri() {
         return R.drawable.connection_state_widget_preview;
         }

    @Override
    public int getName() {
         return R.string.connection_state_name;
    }

    @Override
    public void onTouch(int layoutReference, int x, int y) {
    }
}
