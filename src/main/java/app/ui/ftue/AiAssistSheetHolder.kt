package app.ui.ftue

/**
 * Holds the views of a form section: the instructions input, the edit text whose length is
 * limited, and the layout that shows its counter; kind tells the sections apart.
 */
class AiAssistSheetHolder(
    @JvmField val instructionsInput: Any?,
    @JvmField val editText: Any?,
    @JvmField val inputLayout: Any?,
    @JvmField val kind: Int,
)
