/*
 * Runs one of three jobs chosen by taskType, casting target and argument to the types that job
 * needs, so a mismatched pair throws ClassCastException. Type 0 loads an animation composition
 * from an asset for a LottieAnimationView and returns what the loader returns. Type 1 queues an
 * incoming Intent on the shared MessagingHelper, starts this package's messaging service and
 * returns an Int status. Any other type settles a WorkRunner's run from a WorkResolution by
 * updating the work store, and returns true when the work was put back to run again.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.common.MessagingHelper
import app.common.WakefulServiceStarter
import app.roomquery.RoomQuery
import app.support.CursorQueries
import app.workcore.RetryResult
import app.workcore.SuccessResult
import app.workcore.WorkLogger
import app.workcore.WorkState
import app.workdb.ProgressDeleteStatement
import app.workrunner.FailedResolution
import app.workrunner.FinishedResolution
import app.workrunner.ResetResolution
import app.workrunner.WorkResolution
import app.workrunner.WorkRunner
import app.workrunner.WorkRunnerTag
import com.airbnb.lottie.LottieAnimationView
import java.util.ArrayDeque
import java.util.concurrent.Callable

class MultiTaskCallable(
    val taskType: Int,
    val target: Any?,
    val argument: Any?
) : Callable<Any?> {

    override fun call(): Any? {
        when (taskType) {
            0 -> {
                val view = target as LottieAnimationView
                val cacheComposition = view.cacheComposition
                val assetName = argument as String?

                if (cacheComposition) {
                    return TitleSaveClickListener.fromAsset(view.context, assetName,
                        "asset_$assetName")
                }

                return TitleSaveClickListener.fromAsset(view.context, assetName, null)
            }

            1 -> {
                val context = target as Context
                val intent = argument as Intent

                val messaging = MessagingHelper.getInstance()
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (messaging.queue as ArrayDeque<Intent>).offer(intent)

                val fcmIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                fcmIntent.setPackage(context.packageName)

                // The resolved class name is cached in messaging.scope, and the lookup runs under
                // the messaging lock; once a lookup succeeds, later calls reuse the stored name
                // without asking the package manager.
                val targetComponent: String? = synchronized(messaging) {
                    (messaging.scope as String?) ?: run {
                        val resolveInfo = context.packageManager.resolveService(fcmIntent, 0)
                        val serviceInfo = resolveInfo?.serviceInfo

                        // Resolution fails when no service matches, when the match belongs to
                        // another package, or when it has no class name; nothing is cached then,
                        // so the next call tries again, and the intent stays restricted by package
                        // only.
                        if (serviceInfo == null || context.packageName != serviceInfo.packageName || serviceInfo.name == null) {
                            serviceInfo?.let {
                                Log.e("FirebaseMessaging",
                                    "Error resolving target intent service, skipping classname enforcement. Resolved service was: ${it.packageName}/${it.name}")
                            } ?: Log.e("FirebaseMessaging",
                                "Failed to resolve target intent service, skipping classname enforcement")
                            return@run null
                        }

                        // A name starting with a dot is relative to the package: service
                        // ".Listener" in package "com.example.app" is stored as
                        // "com.example.app.Listener".
                        messaging.scope = if (serviceInfo.name.startsWith(".")) {
                            context.packageName + serviceInfo.name
                        } else {
                            serviceInfo.name
                        }

                        messaging.scope as String?
                    }
                }

                if (targetComponent != null) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging",
                            "Restricting intent to a specific service: $targetComponent")
                    }
                    fcmIntent.setClassName(context.packageName, targetComponent)
                }

                val result = try {
                    // With the wake-lock permission, the service is started through
                    // WakefulServiceStarter; otherwise a plain startService is used and a debug
                    // line records the missing permission.
                    val component = if (messaging.hasWakeLockPermission(context)) {
                        WakefulServiceStarter.startWakefulService(context, fcmIntent)
                    } else {
                        val started = context.startService(fcmIntent)
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                        started
                    }

                    // The returned status is -1 when a component was started, 404 when the start
                    // returned null, 401 on SecurityException and 402 on IllegalStateException,
                    // which startService throws when the app may not start services from the
                    // background.
                    if (component == null) {
                        Log.e("FirebaseMessaging",
                            "Error while delivering the message: ServiceIntent not found.")
                        404
                    } else {
                        -1
                    }
                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging",
                        "Failed to start service while in background: $e")
                    402
                }

                return result
            }

            else -> {
                val resolution = target as WorkResolution
                val runner = argument as WorkRunner

                // hasMore is this branch's result; it becomes true only on the paths that put the
                // work back in line (retry, rescheduling of an unfinished state, or reset).
                var hasMore = false

                val id = runner.workSpecId
                val workSpecStore = runner.workSpecStore

                if (resolution is FinishedResolution) {
                    val resultData = resolution.result
                    // The state is read before the progress row is deleted, and the delete runs
                    // for every finished resolution, whatever that state is, null included.
                    val state = workSpecStore.getState(id)

                    // Drop the stored progress of this work
                    val progressStore = runner.workDatabase.s()
                    val progressDatabase: WorkDatabase = progressStore.database as WorkDatabase_Impl
                    progressDatabase.assertNotSuspendingTransaction()
                    val deleteStatement = progressStore.deleteStatement as ProgressDeleteStatement
                    // The pooled statement is bound to this work id and run inside a transaction
                    // that commits only if the update returns; it is released in the outer
                    // finally, so it goes back to the pool even when something throws.
                    val deleteQuery = deleteStatement.acquire()
                    deleteQuery.bindString(1, id)
                    try {
                        progressDatabase.beginTransaction()
                        try {
                            deleteQuery.executeUpdateDelete()
                            progressDatabase.setTransactionSuccessful()
                        } finally {
                            progressDatabase.endTransaction()
                        }
                    } finally {
                        deleteStatement.release(deleteQuery)
                    }

                    if (state != null) {
                        // Only RUNNING work applies the worker's result; other unfinished states
                        // are rescheduled below, and finished or missing work is left as it is.
                        if (state == WorkState.RUNNING) {
                            val workSpec = runner.workSpec
                            val description = runner.workDescription
                            when (resultData) {
                                is SuccessResult -> {
                                    WorkLogger.get().info(WorkRunnerTag.TAG,
                                        "Worker result SUCCESS for $description")

                                    // Periodic work is reset for its next period instead of being
                                    // marked SUCCEEDED, so its dependents are not examined here.
                                    if (workSpec.isPeriodic()) {
                                        runner.resetPeriodic()
                                    } else {
                                        workSpecStore.setState(WorkState.SUCCEEDED, id)

                                        val outputData = resultData.outputData
                                        workSpecStore.setOutput(id, outputData)

                                        val currentTimeMillis = System.currentTimeMillis()
                                        val dependencyStore = runner.dependencyStore

                                        // Check dependent work
                                        for (dependentWorkId in dependencyStore.getDependentWorkIds(id) as ArrayList<String>) {
                                            if (workSpecStore.getState(dependentWorkId) == WorkState.BLOCKED) {
                                                // The query counts this dependent's prerequisites
                                                // whose state differs from the one named in the
                                                // query; a count of zero makes it return 1, which
                                                // moves the dependent to ENQUEUED.
                                                val statement = RoomQuery.acquire(1, "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)")
                                                statement.bindString(1, dependentWorkId)

                                                val dependencyDatabase: WorkDatabase = dependencyStore.database as WorkDatabase_Impl
                                                dependencyDatabase.assertNotSuspendingTransaction()
                                                val cursor = CursorQueries.query(dependencyDatabase, statement, false)
                                                // An empty cursor counts as not ready; the cursor is
                                                // closed and the statement released even if reading
                                                // throws.
                                                val enqueued = try {
                                                    cursor.moveToFirst() && cursor.getInt(0) != 0
                                                } finally {
                                                    cursor.close()
                                                    statement.release()
                                                }
                                                if (enqueued) {
                                                    WorkLogger.get().info(WorkRunnerTag.TAG,
                                                        "Setting status to enqueued for $dependentWorkId")
                                                    workSpecStore.setState(WorkState.ENQUEUED, dependentWorkId)
                                                    workSpecStore.setLastEnqueueTime(currentTimeMillis, dependentWorkId)
                                                }
                                            }
                                        }
                                    }
                                }
                                is RetryResult -> {
                                    WorkLogger.get().info(WorkRunnerTag.TAG,
                                        "Worker result RETRY for $description")
                                    // A retry reschedules the work with -256 and reports more to
                                    // do, while a failure below ends one-off work.
                                    runner.reschedule(-256)
                                    hasMore = true
                                }
                                else -> {
                                    WorkLogger.get().info(WorkRunnerTag.TAG,
                                        "Worker result FAILURE for $description")

                                    // A failure of periodic work resets it as a success does; only
                                    // one-off work is marked failed with the result.
                                    if (workSpec.isPeriodic()) {
                                        runner.resetPeriodic()
                                    } else {
                                        runner.setFailed(resultData)
                                    }
                                }
                            }
                        } else if (!state.isFinished) {
                            // Work found in a state other than RUNNING that is not finished is
                            // rescheduled with -512 and reported as having more to do.
                            runner.reschedule(-512)
                            hasMore = true
                        }
                    }
                } else {
                    // Resolutions other than FinishedResolution leave progress rows alone;
                    // FailedResolution marks the work failed and returns false.
                    when (resolution) {
                        is FailedResolution -> runner.setFailed(resolution.result)
                        is ResetResolution -> {
                            val reason = resolution.reason
                            val state = workSpecStore.getState(id)

                            // A missing or finished state leaves the work untouched and returns
                            // false; otherwise the work goes back to ENQUEUED with its stop reason
                            // recorded, markScheduled receives -1, and the branch returns true.
                            if (state == null || state.isFinished) {
                                WorkLogger.get().debug(WorkRunnerTag.TAG,
                                    "Status for $id is $state ; not doing any work")
                            } else {
                                WorkLogger.get().debug(WorkRunnerTag.TAG,
                                    "Status for $id is $state; not doing any work and rescheduling for later execution")
                                workSpecStore.setState(WorkState.ENQUEUED, id)
                                workSpecStore.setStopReason(reason, id)
                                workSpecStore.markScheduled(-1L, id)
                                hasMore = true
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                return hasMore
            }
        }
    }
}
