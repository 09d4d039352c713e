package frequency

/** Told which entry of the notification frequency list was picked. */
interface FrequencyListener {
    fun onFrequencySelected(position: Int)
}
