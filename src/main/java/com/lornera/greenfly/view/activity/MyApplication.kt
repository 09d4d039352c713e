package com.lornera.greenfly.view.activity

import android.app.Application
import android.content.Context
import app.graphql.ConversationRepository
import com.facebook.drawee.backends.pipeline.Fresco
import com.lornera.greenfly.model.viewmodel.SharedViewModel
import core.common.tools.logging.Logger

/**
 * The application: keeps the app context for code that has none at hand, the asset list that list
 * screens hand to the viewers, and sets up image loading and the GraphQL client at start.
 */
class MyApplication : Application() {
    @JvmField val logTag: String = "MyApplication"

    /** The asset list handed from a list screen to the asset viewer or picker. */
    @JvmField
    val sharedViewModel = SharedViewModel()

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        appContext = applicationContext
        Logger.debug(logTag, "Starting the application")
        Fresco.initialize(this)
        // The uploads table: created, then the old resume table dropped; the empty step keeps the version.
        val sprinkles = se.emilsjolander.sprinkles.Sprinkles.init(this)
        sprinkles.addMigration(app.ui.handlers.UploadsDatabaseMigration(this, 0))
        sprinkles.addMigration(app.ui.handlers.UploadsDatabaseMigration(this, 1))
        sprinkles.addMigration(app.ui.handlers.EmptyDatabaseMigration())
        // Built again once a login has saved its credentials (LoginResultCallback).
        ConversationRepository.initClient(this)
    }

    companion object {
        lateinit var instance: MyApplication
        lateinit var context: Context
        lateinit var appContext: Context
    }
}
