/*
 * Keeps soft references to registered activities so they can all be finished at once. A lazily
 * created singleton shares one static map keyed by each activity's toString(); put adds or
 * replaces an entry, and finishAllActivity finishes every activity not yet reclaimed by the
 * garbage collector, then empties the map.
 */
package com.branobex.gxw520.utiles;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ActivityManagerUtiles {

    private static ActivityManagerUtiles manager = null;
    private static HashMap activityMap = new HashMap();

    private ActivityManagerUtiles() {

    }
    public static ActivityManagerUtiles getInstance() {
        if (manager == null) {
            manager = new ActivityManagerUtiles();
        }
        return manager;
    }
    public void put(Activity act) {
        // The soft reference lets memory pressure reclaim an activity while its key stays in the
        // map; such cleared entries are skipped later.
        activityMap.put(act.toString(), new SoftReference(act));
    }

    public void finishAllActivity() {
        Set set = activityMap.keySet();
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            String temp = (String) iter.next();
            SoftReference sr = (SoftReference) activityMap.get(temp);
            Activity act = (Activity) sr.get();
            if (act != null) {
                act.finish();
            }
        }
        activityMap.clear();
    }
}
