package com.lornera.greenfly.view.activity


/** The approval screens' string resource with its format arguments. */
fun Int.toStringFromRes(vararg args: Any?): String = MyApplication.appContext.getString(this, *args)

/** Joins two lines: a newline between them unless one side already ends or starts the line. */
fun String.joinTextWithWrap(other: String): String =
    if (isEmpty() || endsWith("\n") || other.startsWith("\n")) this + other else this + "\n" + other
