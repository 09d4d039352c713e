// Left out of the build: a piece of ViewUtils.kt holding WorkManager's decompiled database
// migration (androidx.work internals under obfuscated names s2.y_2, t2.p_2). Nothing in the app
// calls it; the real WorkManager does this work itself.
package app.data.parse

import android.content.Context
import java.io.File

fun migrateWorkDatabase(context: Context) {
  val legacyDatabasePath: File = context.getDatabasePath("androidx.work.workdb")
  // Once the main file has moved, this check is false and later calls do nothing. A failed rename
  // is only logged, so a file left behind is tried again on the next call.
  if (legacyDatabasePath.exists()) {
    s2.y_2.d().a(t2.p_2.a, "Migrating WorkDatabase to the no-backup directory")

    val updatedDatabasePath = File(context.noBackupFilesDir, "androidx.work.workdb")
    val migrationPaths: MutableMap<File, File> = mutableMapOf(*t2.p_2.b.map {
        val oldPath = File(legacyDatabasePath.path + it)
        val updatedPath = File(updatedDatabasePath.path + it)
        return@map oldPath to updatedPath
      }.toTypedArray())
    // The main database file goes into the map last, so its suffixed companion files are renamed
    // before it.
    migrationPaths[legacyDatabasePath] = updatedDatabasePath
    for ((oldPath, updatedPath) in migrationPaths.entries) {
      if (oldPath.exists()) {
        if (updatedPath.exists()) {
          s2.y_2.d().g(
            t2.p_2.a,
            "Over-writing contents of $updatedPath"
          )
        }
        val renamed = oldPath.renameTo(updatedPath)
        val msg = if (renamed) "Migrated $oldPath" + "to $updatedPath"
        else "Renaming $oldPath to $updatedPath" + " failed"
        s2.y_2.d().a(t2.p_2.a, msg)
      }
    }
  }
}
