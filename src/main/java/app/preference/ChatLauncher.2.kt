package app.preference

import actions.CleanupAction
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import callback.MessageClickListener
import cleanup.Cleaner
import cleanup.CleanerReference
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.l4
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.firebase.components.ComponentRegistrar
import com.lornera.greenfly.domain.graphql.GqlRequest
import components.Component
import components.Handler2
import components.Handler3
import containers.AiAssistEnrollBinding
import creation.Factory
import diagnostics.DebugLog
import disposal.ResetHandler
import app.expert.ChooserClickListener
import factories.ComponentFactory
import app.gallery.graphql.Gallery2
import app.gallery.graphql.GalleryData
import app.gallery.graphql.ResponseMapper
import app.gallery.graphql.SetUserCompanyFieldValuesData
import app.ui.handlers.DispatchRunnable
import app.inbox.BaseLoadingFragment
import com.google.gson.Gson
import modules.DigestHolder
import modules.ModuleSelection
import ordering.Prioritized
import priority.Prioritizer
import probes.ProbeCallback
import probes.VersionSource
import providers.PropertyProvider
import references.CloseableHandle
import references.LeakReporter
import references.Reference
import responses.ResponseReader
import services.ObjectSupplier
import tasks.Task
import tasks.TaskContinuation
import taskutil.TaskResults
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeMap

/*
 * More of class ChatLauncher: the roles of decompiled library code that were merged into it
 * (Firebase component registrars, MLKit's cleaner, SoLoader/Dynamite module selection, Play
 * services measurement flags and task continuations, object pools and leak reports). No code of
 * the app reaches them, so this piece stays on the left-out list.
 */
class ChatLauncher(val kind: Int) : TaskContinuation, PropertyProvider, LeakReporter, ObjectSupplier, ResetHandler, ComponentFactory, Handler3, Factory, Prioritizer, ProbeCallback, Handler2 {
    companion object {
        @JvmField
        var primaryInstance: ChatLauncher? = null
        @JvmField
        var secondaryInstance: ChatLauncher? = null
    }

    /**
     * TreeMap needs mutually comparable keys, or a put throws ClassCastException. It also rejects
     * null keys.
     */
    override fun createMap() = TreeMap<Any, Any>()

    /**
     * Keeps the registrar's order. Named components are rebuilt with a ChooserClickListener
     * factory and every other field copied, while unnamed ones pass through unchanged.
     */
    override fun wrapComponents(registrar: ComponentRegistrar): List<Component> {
        val list = ArrayList<Component>()
        for (item in registrar.components) {
            var component = item
            val name = component.name
            if (name != null) {
                val factory = ChooserClickListener(14, name, component)
                component = Component(
                    name, component.providedTypes, component.dependencies, component.instantiation,
                    component.type, factory, component.publishedEvents
                )
            }
            list.add(component)
        }
        return list
    }

    override fun onReset() {
    }

    override fun onFinalized(ref: Reference, errata: Throwable?) {
        val value = ref.get()

        // Logs both identity hashes in hex and the referent's class name, or "null" when the
        // reference is already cleared.
        DebugLog.logFormatted(
                CloseableHandle::class.java,
                "Finalized without closing: %x %x (type = %s)",
                *arrayOf<Any?>(
                        System.identityHashCode(this),
                        System.identityHashCode(ref),
                        value?.javaClass?.name
                )
        )
    }

    /**
     * Kind 15 gives a new SHA-256 digest holder on each call, and every other kind gives a new
     * empty list.
     */
    override fun create(): Any {
        return if (kind == 15)
            try {
                DigestHolder(MessageDigest.getInstance("SHA-256"))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        else
            ArrayList<Any>()
    }

    override fun priorityOf(o: Any?): Int {
        // A null value or one that is not Prioritized throws.
        return (o as Prioritized).rank()
    }

    /**
     * Both versions are always queried. Equal versions give -1, so local 5 and remote 5 give -1,
     * while local 3 and remote 5 give 1.
     */
    override fun resolve(context: Context?, arg1: String?, arg2: VersionSource?): ModuleSelection {
        val result = ModuleSelection()
        result.first = arg2!!.localVersion(context, arg1)
        result.second = arg2.remoteVersion(context, arg1, true)
        if (result.first == 0 && result.second == 0) {
            result.result = 0
        } else if (result.first >= result.second) {
            result.result = -1
        } else {
            result.result = 1
        }

        return result
    }

    override fun createTask(o: Any?): Task {
        // Ignores the argument and always returns a task already completed with true.
        return TaskResults.completed(true)
    }

    override fun createCleaner(container: AiAssistEnrollBinding?): Any {
        val cleaner = Cleaner()
        val action = CleanupAction(3)
        val queue = cleaner.queue
        val references = cleaner.references
        // The first entry tracks the cleaner itself, on the same queue and list that the dispatch
        // thread receives.
        references.add(CleanerReference(cleaner, queue, references, action))
        // daemon thread that processes the cleaner's reference queue
        val thread = Thread(DispatchRunnable(12, queue, references, false), "MlKitCleaner")
        // The daemon flag must be set before start(), or it throws IllegalThreadStateException.
        thread.isDaemon = true
        thread.start()
        return cleaner
    }

    /**
     * Kinds 5, 6 and 8 return Long, kind 7 returns Int, and the rest return Boolean.
     */
    override fun readFlag(): Any {
        when(kind) {
            2 -> {
                l4.i.get()
                return n4_2.d.a() as Boolean
            }

            3 -> {
                T3_2.i.get()
                return V3_2.b.a() as Boolean
            }

            4 -> {
                l4.i.get()
                return n4_2.f.a() as Boolean
            }

            5 -> {
                e3_2.i.get()
                return g3_2.B.a() as Long
            }

            6 -> {
                e3_2.i.get()
                return g3_2.X.a() as Long
            }

            7 -> {
                e3_2.i.get()
                // toInt keeps only the low 32 bits, so 4294967297L becomes 1.
                return (g3_2.o.a() as Long).toInt()
            }

            8 -> {
                e3_2.i.get()
                return g3_2.i.a() as Long
            }

            9 -> {
                l4.i.get()
                return n4_2.b.a() as Boolean
            }

            else -> {
                q3_2.i.get()
                return s3_2.b.a() as Boolean
            }
        }
    }
}
