/*
 * Robolectric tests for widget id bookkeeping: host updates must reach the store, registering must
 * report whether anything new was added, and clearing must force the next registration to reload
 * the persisted ids.
 */
package pl.jalvinix.szubiak.cats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryWidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Static in-memory ids would otherwise carry over between tests in one JVM.
     */
    @Before
    public void clearStaticState() {
        ActiveAppWidgetIdsManager.clearActiveAppWidgetIds();
    }

    private String stored() {
        return context.getSharedPreferences(BatteryWidget.PREFS_NAME, Context.MODE_PRIVATE).getString("KEY_ACTIVE_IDS", null);
    }

    private void store(String value) {
        context.getSharedPreferences(BatteryWidget.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("KEY_ACTIVE_IDS", value).commit();
    }

    @Test
    public void hostUpdateStoresWidgetIds() {
        final Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {3, 7});
        // AppWidgetProvider.onReceive routes ACTION_APPWIDGET_UPDATE with its ids extra to
        // onUpdate, so this exercises the real host path.
        new BatteryWidget().onReceive(context, intent);
        assertEquals("[3, 7]", stored());
    }

    @Test
    public void registerIdsAddsOnlyNewIds() {
        assertTrue(ActiveAppWidgetIdsManager.registerIds(context, new int[] {3}));
        // Id 3 is already held, so nothing is added and the call returns false; the next call adds
        // only 9.
        assertFalse(ActiveAppWidgetIdsManager.registerIds(context, new int[] {3}));
        assertTrue(ActiveAppWidgetIdsManager.registerIds(context, new int[] {3, 9}));
        assertEquals("[3, 9]", stored());
        // A null context returns false and leaves the stored list as it was.
        assertFalse(ActiveAppWidgetIdsManager.registerIds(null, new int[] {4}));
        assertEquals("[3, 9]", stored());
    }

    @Test
    public void clearReloadsStoredIds() {
        ActiveAppWidgetIdsManager.registerIds(context, new int[] {1});
        store("[5]");
        ActiveAppWidgetIdsManager.clearActiveAppWidgetIds();
        // The reload picks up the [5] written directly, so the earlier 1 is gone and 8 is
        // appended.
        assertTrue(ActiveAppWidgetIdsManager.registerIds(context, new int[] {8}));
        assertEquals("[5, 8]", stored());
        store("[]");
        ActiveAppWidgetIdsManager.clearActiveAppWidgetIds();
        ActiveAppWidgetIdsManager.registerIds(context, new int[] {4});
        // An empty stored list reloads as empty, so only 4 remains.
        assertEquals("[4]", stored());
    }
}
