/*
 * Serves two roles for one Context. As an ActivityCountCallback it passes each received
 * ActivityCount, null included, to the ActivityCountUtil instance for that context; as a SQLite
 * open-helper factory it builds framework helpers.
 */
package app.tasks

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.session.ActivityCountUtil
import com.lornera.greenfly.model.ActivityCountCallback
import com.lornera.greenfly.model.graphql.ActivityCount

class ActivityCountStore(val context: Context) : ActivityCountCallback, SupportSQLiteOpenHelper.Factory {

    override fun execute(result: ActivityCount?) {
        ActivityCountUtil.getInstance(context).applyActivityCount(result)
    }

    // Opens the named database in the no-backup directory.
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val callback = configuration.callback
        val name = configuration.name
        // A null or empty name throws IllegalArgumentException, so an in-memory database cannot be
        // opened through this factory.
        if (name.isNullOrEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        // The configuration is rebuilt with this store's context and both trailing flags true, so
        // the no-backup directory is used and data loss on recovery is allowed.
        return FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration(context, name, callback, true, true))
    }
}
