/*
 * Finds a content provider that answers the emoji-font intent action and turns it into a font
 * request. Only a provider whose package is a system app is accepted. Its authority, package name,
 * signing certificates and a fixed query string form an o1.c_2, which is then wrapped with the
 * context into G1 objects. If no provider qualifies, or its package cannot be resolved, the lookup
 * returns null. traceLabeled is separate: it bundles its arguments with a fresh status object and
 * hands them to B6.d3_2.a.
 */
package app.data.parse

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.os.Build
import android.util.Log
import java.util.concurrent.Executor
import ta.ClickAction

object EmojiFontLookup {

    @JvmStatic
    fun findEmojiFontProvider(context: Context): G1.r_2? {
        // The handler is picked by SDK level: G1.c_2 from API 28 up, A4.a_2 below; both take 2.
        // Its b method supplies the provider's signatures further down.
        val signatureHandler: A4.a_2 = if (Build.VERSION.SDK_INT >= 28) G1.c_2(2) else A4.a_2(2)
        val packageManager = context.packageManager
        Checks.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
        val query =
            packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
        // Only a provider from a system app is accepted.
        var match: ProviderInfo? = null
        for (resolveInfo in query) {
            val candidate = resolveInfo.providerInfo ?: continue
            val info = candidate.applicationInfo
            // Masking with 1 tests ApplicationInfo.FLAG_SYSTEM. The loop breaks at the first
            // match, so query order decides between several system providers.
            if (info != null && (info.flags and 1) == 1) {
                match = candidate
                break
            }
        }
        val providerRequest = if (match != null) {
            try {
                val providerAuthority = match.authority
                val providerPackage = match.packageName
                val signatures: Array<Signature?> =
                    signatureHandler.b(packageManager, providerPackage)
                val byteArrays = mutableListOf<ByteArray>()
                for (s in signatures) {
                    // A null entry from the handler throws NullPointerException. The catch below
                    // does not handle that.
                    byteArrays.add(s!!.toByteArray())
                }
                o1.c_2(
                    providerAuthority,
                    providerPackage,
                    "emojicompat-emoji-font",
                    listOf(byteArrays)
                )
            } catch (e: PackageManager.NameNotFoundException) {
                // A package that cannot be resolved is logged through Log.wtf and yields no
                // request, not an exception.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                null
            }
        } else {
            null
        }
        // A null request short-circuits here, so the method returns null.
        return providerRequest?.let { G1.r_2(G1.q_2(context, it)) }
    }

    @JvmStatic
    fun traceLabeled(tracer: s2.l_2, label: String, executor: Executor, block: ClickAction): s2.l_2 {
        val status = androidx.lifecycle.I_2(0)
        B6.d3_2.a(s2.D_2(
            executor,
            tracer,
            label,
            block,
            status
        ))
        // This returns a new s2.l_2(0), not the tracer passed in.
        return s2.l_2(0)
    }
}
