/*
 * Tracks the set of active widget ids in a static array that is mirrored to shared preferences as
 * the text produced by Arrays.toString. registerIds loads the saved list on first use, or after
 * clearActiveAppWidgetIds, then merges in the given ids and saves the list again when anything
 * changed. arrayFromString turns the saved text back into ids.
 */
package pl.jalvinix.szubiak.cats;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

class ActiveAppWidgetIdsManager {
    /**
     * Null means the saved list has not been loaded into memory yet.
     */
    static int[] activeAppWidgetIds;

    static void clearActiveAppWidgetIds() {
        activeAppWidgetIds = null;
    }

    static boolean registerIds(Context context, int[] appWidgetIds) {
        boolean newIdWasAdded = false;

        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(BatteryWidget.PREFS_NAME, Context.MODE_PRIVATE);

            // A fresh load counts as a change, so the list is saved again and true is returned
            // even when every given id was already stored.
            if (activeAppWidgetIds == null) {
                String prefsValue = settings.getString("KEY_ACTIVE_IDS", null);
                activeAppWidgetIds = arrayFromString(prefsValue);
                newIdWasAdded = true;
            }

            // Nothing was saved, so the given ids are copied in as they are.
            if (activeAppWidgetIds == null) {
                final int len = appWidgetIds.length;
                activeAppWidgetIds = new int[len];
                System.arraycopy(appWidgetIds, 0, activeAppWidgetIds, 0, len);
                newIdWasAdded = true;
            } else {
                for (int id : appWidgetIds) {
                    newIdWasAdded |= addIdIfNotPresent(id);
                }
            }

            if (newIdWasAdded) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("KEY_ACTIVE_IDS", Arrays.toString(activeAppWidgetIds));
                // commit writes synchronously before returning.
                editor.commit();
            }
        }

        return newIdWasAdded;
    }

    private static boolean addIdIfNotPresent(int id) {
        boolean added;

        // The assignment records whether the id was missing, which is the value returned.
        if (added = didNotContainId(id)) {
            final int currentLen = activeAppWidgetIds.length;
            final int[] newActiveIds = new int[currentLen + 1];
            System.arraycopy(activeAppWidgetIds, 0, newActiveIds, 0, currentLen);
            newActiveIds[currentLen] = id;
            activeAppWidgetIds = newActiveIds;
        }

        return added;
    }

    private static boolean didNotContainId(int id) {
        boolean notFound = true;

        for (int existingId : activeAppWidgetIds) {
            if (existingId == id) {
                notFound = false;
                break;
            }
        }

        return notFound;
    }

    /**
     * For example, "[3, 7]" is stripped to "3, 7" and split into {3, 7}. Null input returns null,
     * and text that is not a number makes parseInt throw.
     */
    private static int[] arrayFromString(String arrayStr) {
        int[] intArray = null;

        if (arrayStr != null) {
            final String stripped = arrayStr.replace("[", "").replace("]", "");
            if (stripped.isEmpty()) {
                // "[]" is how an empty array was saved
                return new int[0];
            }
            final String[] strArray = stripped.split(", ");
            final int strArrayLen = strArray.length;
            intArray = new int[strArrayLen];

            for (int i = 0; i < strArrayLen; i++) {
                intArray[i] = Integer.parseInt(strArray[i]);
            }
        }

        return intArray;
    }
}
