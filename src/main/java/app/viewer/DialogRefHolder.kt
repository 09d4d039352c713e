package app.viewer

import kotlin.jvm.internal.Ref

/**
 * Carries the shared reference to a dialog that is created after its button listener, so the
 * listener can dismiss whatever the reference holds when it is clicked.
 */
class DialogRefHolder(@JvmField val dialogRef: Ref.ObjectRef<*>)
