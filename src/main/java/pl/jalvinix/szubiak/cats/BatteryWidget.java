/*
 * Hands the widget ids from each host update to ActiveAppWidgetIdsManager, which keeps them in
 * shared preferences.
 */
package pl.jalvinix.szubiak.cats;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * The widget provider that Android's widget host calls; it records the ids it is updated for.
 */
public class BatteryWidget extends AppWidgetProvider {
    /**
     * Preferences file name; the tests read and write the stored id list in it directly.
     */
    static final String PREFS_NAME = "BatteryWidgetPrefs";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ActiveAppWidgetIdsManager.registerIds(context, appWidgetIds);
    }
}
