/*
 * Holds one shortcut app entry as four public string fields, each annotated with a name such as
 * Package or Info. setShortcutAppInfo assigns all four in one call, and ShortcutAppRepository
 * builds and saves these objects.
 */
package com.welrovan.starklauncher.db;

import b.a.f;

@b.a.a.b_2(name = "ShortcutAppInfo")
public class ShortcutAppInfo extends f {

    @b.a.a.a_2(name = "Name")
    public String name;

    //Creating a new column named "appName"
    @b.a.a.a_2(name = "appName")
    public String appName;

    @b.a.a.a_2(name = "Package")
    public String pkg;

    @b.a.a.a_2(name = "Info")
    public String infoName;

    public void setShortcutAppInfo(String name, String appName, String pkg, String infoName) {
        this.name = name;
        this.appName = appName;
        this.pkg = pkg;
        this.infoName = infoName;
    }
}
