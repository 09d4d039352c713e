/*
 * Estimates transfer speed from progress reports in which time is treated as milliseconds and
 * bytes as a running count per transfer id. A transfer whose first report already shows it
 * complete is only counted in instantTransfers and never reaches the speed math. Every other
 * report is appended, and once at least three are held each new one adds a bytes-per-second sample
 * taken from the last two reports. getCurrentAverage and getMedian read that sample history, and
 * clear empties every list and map.
 */
package com.lornera.greenfly.model

import core.common.tools.logging.Logger
import java.text.DecimalFormat

class SpeedTest {

    val TAG = "SpeedTest"

    private val decimalFormat = DecimalFormat("#.##")

    data class Transfer(val id: Int, val time: Long, val bytes: Long)

    // Min data points needed before calculating average
    val DATA_SIZE_MINIMUM = 3

    private val transferIds = mutableListOf<Int>()

    private val transfers = mutableListOf<Transfer>()

    private val bytesPerSecond = mutableListOf<Double>()

    // Transfers that were already complete on their first report
    private val instantTransfers = mutableMapOf<Int, Long>()

    fun add(id: Int, time: Long, bytes: Long, size: Long) {
        // A report only goes to instantTransfers if its id has not been reported before and it
        // already shows the full size; an id seen earlier always takes the else branch, even when
        // complete.
        if (!transferIds.contains(id) && bytes == size) {
            instantTransfers[id] = size;
        } else {
            transfers.add(Transfer(id, time, bytes))
            transferIds.add(id)
            calculateSpeedInBytes()
        }
    }

    fun clear() {
        transfers.clear()
        transferIds.clear()
        bytesPerSecond.clear()
        instantTransfers.clear()
    }


    private fun calculateSpeedInBytes() {
        // Below three stored reports no sample is recorded, so the first two reports add nothing
        // to the averages.
        if (transfers.size < DATA_SIZE_MINIMUM) {
            Logger.log(TAG, "Not enough data yet for average value")
            return
        }

        // Calculate the change in time and bytes from the second-to-most-recent data point to see recent speed
        val last = transfers[transfers.size - 1]
        val secondToLast = transfers[transfers.size - 2]
        val deltaT = last.time - secondToLast.time
        // If the two newest reports belong to different transfers, the newest report's whole byte
        // count is used as the change.
        val deltaB = if (last.id == secondToLast.id) last.bytes - secondToLast.bytes else last.bytes
        // The milliseconds delta is converted to seconds, so for reports (id 1, 1000 ms, 500000 B)
        // then (id 1, 3000 ms, 2597152 B): 2097152 / 2.0 = 1048576 B/s, which is 1 MB/s on the
        // next line.
        val bytesPerSecond = (deltaB / (deltaT.toDouble() / 1000))
        val mbPerSecond = bytesPerSecond / 1024 / 1024

        this.bytesPerSecond.add(bytesPerSecond)

        val speedMbs = decimalFormat.format(mbPerSecond)
        val currentMbs = getCurrentAverage() / 1024 / 1024
        val avgMbsFormatted = decimalFormat.format(currentMbs)
        Logger.log(TAG, "PROGRESS time=$deltaT, bytes=$deltaB, speed=$speedMbs, current=$avgMbsFormatted")
    }

    fun getCurrentAverage(): Double {
        if (bytesPerSecond.size == 0) {
            Logger.log(TAG, "Can't calculate average because there are no bytesPerSecond")
            return 0.0
        }
        var total = 0.0;
        // Average over the last 5 data points, or all of them if there are fewer than 5
        val larger = if (bytesPerSecond.size >= 5) 5 else bytesPerSecond.size
        bytesPerSecond.takeLast(larger).forEach {
            total += it
        }
        return total / larger
    }

    fun getMedian(): Double {
        if (bytesPerSecond.size == 0) {
            Logger.log(TAG, "Can't calculate media because there are no bytesPerSecond")
            return 0.0
        }
        val sorted = bytesPerSecond.sorted()
        // An even count averages the two middle values, so [1,3,5,9] gives (3 + 5) / 2 = 4; the
        // stored history is not reordered because sorted returns a new list.
        val median = if (sorted.size % 2 == 1) sorted[sorted.size / 2] else (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2

        return median
    }


    fun instantTransferCount(): Int {
        return instantTransfers.size
    }

}
