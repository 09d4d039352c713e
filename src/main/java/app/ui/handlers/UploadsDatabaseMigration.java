/*
 * Schema migration step chosen by mode: mode 0 creates the Uploads table with an autoincrement id
 * and columns for type, ids, media name, url, path, status, failure count, timestamps and extra
 * JSON; any other mode drops ResumeUploads.
 */
package app.ui.handlers;

import android.database.sqlite.SQLiteDatabase;

import se.emilsjolander.sprinkles.Migration;
import com.lornera.greenfly.view.activity.MyApplication;
import core.common.tools.logging.Logger;

public final class UploadsDatabaseMigration extends Migration {
    public final int mode;
    public final MyApplication app;

    public UploadsDatabaseMigration(MyApplication myApplication, int mode) {
        super();
        this.mode = mode;
        this.app = myApplication;
    }

    @Override
    public final void migrate(SQLiteDatabase database) {
        switch (mode) {
            case 0:
                Logger.debug(app.logTag, "GOING TO CREATE THE DATABASE");
                // Has no IF NOT EXISTS, so execSQL throws if Uploads already exists.
                database.execSQL("CREATE TABLE Uploads (id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,userId INTEGER,questionId INTEGER,videoId INTEGER,mediaName TEXT,url TEXT,path TEXT,content TEXT,status INTEGER,statusExtra TEXT,failedCount INTEGER,createdDate INTEGER,modifiedDate INTEGER,duration INTEGER,questionText TEXT,jsonExtra TEXT)");
                return;
            default:
                Logger.debug(app.logTag, "GOING TO DROP THE ResumeUploads table");
                // IF EXISTS lets this pass when the table is already absent.
                database.execSQL("DROP TABLE IF EXISTS ResumeUploads");
        }
    }
}
