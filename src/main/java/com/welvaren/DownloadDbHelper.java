/*
 * Opens the app's SQLite database at schema version 1 and creates its one table, if it is missing,
 * on first use. When the version rises, onUpgrade drops the table and calls onCreate again, so
 * every stored row is lost on upgrade.
 */
package com.welvaren;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDbHelper extends SQLiteOpenHelper {
    /**
     * Public mutable statics shared by the whole process, each starting out true.
     */
    public static boolean autoResumeEnabled = true;
    public static boolean notifyEnabled = true;
    public static boolean wifiOnly = true;
    public static boolean overwriteEnabled = true;
    private static final AppHelper2 appHelper2 = new AppHelper2();

    public DownloadDbHelper(Context context) {
        // A null CursorFactory means the default cursors are used.
        super(context, AppHelper2.decodeString("616374696F6Etjpfjc2E6462"), null, 1);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(AppHelper2.decodeString("435245415445205441424C45204946204E4F54204558495354532066696C65646F776E6C6F672028696420696E7465676572207072696D617279206B6579206175746F696E6372656D656E742C20646F776E70617468207661726368617228313030292C20746872656164696420494tjpfjcE54454745522C20646F776E6C656E67746820494E544547455229"));
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate is what lets the CREATE ... IF NOT EXISTS statement build the
        // table afresh.
        db.execSQL(AppHelper2.decodeString("44524F50205441424C45204946204558495354532066696C65646F776E6C6F6tjpfjc7"));
        onCreate(db);
    }
}
