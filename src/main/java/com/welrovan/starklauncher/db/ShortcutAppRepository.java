/*
 * Gathers the reads and writes of ShortcutAppInfo rows behind plain methods. Each call builds a
 * fresh query or object, so the repository keeps no state and needs no call order.
 */
package com.welrovan.starklauncher.db;

import b.a.b.d_2;

import java.util.List;

public class ShortcutAppRepository {

    public void save(String name,String appName, String pkg, String infoName) {
        ShortcutAppInfo shortcutAppInfo = new ShortcutAppInfo();
        shortcutAppInfo.setShortcutAppInfo(name, appName, pkg, infoName);
        shortcutAppInfo.save();
    }

    /**
     * Rows are matched on the Name column. A name matching several rows deletes them all.
     */
    public void deleteItem(String name) {
        new b.a.b.a_2().from(ShortcutAppInfo.class).where("Name = ?", name).execute();
    }

    public List<ShortcutAppInfo> getAll() {
        return new d_2().from(ShortcutAppInfo.class).execute();
    }

    public void deleteAll(){
        // This is the same chain as deleteItem without a where clause, so it applies to every row.
        new b.a.b.a_2().from(ShortcutAppInfo.class).execute();
    }

    public void bulkInsert(List<ShortcutAppInfo> loadedAppsList) {

        // All saves in the loop share one transaction. setTransactionSuccessful is reached only
        // after every save returns, and the finally block still ends the transaction when a save
        // throws. An empty list begins and ends a transaction and saves nothing.
        b.a.a_2.beginTransaction();
        try {
            for (int i = 0; i < loadedAppsList.size(); i++) {
                ShortcutAppInfo shortcutAppInfo = new ShortcutAppInfo();
                shortcutAppInfo.name = loadedAppsList.get(i).name;
                shortcutAppInfo.pkg = loadedAppsList.get(i).pkg;
                shortcutAppInfo.infoName = loadedAppsList.get(i).infoName;
                shortcutAppInfo.save();
            }
            b.a.a_2.setTransactionSuccessful();
        } finally {
            b.a.a_2.endTransaction();
        }
    }
}
