/*
 * Marks or unmarks a message as favorited while the toggle's icon pulses, then posts
 * FavoritedToggleRunnable to the main thread to apply the result.
 */
package com.lornera.greenfly.view.custom

import android.os.Handler
import android.os.Looper
import app.graphql.ConversationRepository
import app.gallery.graphql.MarkMediaAsFavoritedMutation
import app.gallery.graphql.MarkMediaAsUnfavoritedMutation

suspend fun toggleFavorite(toggle: FavoritedToggle, message: String, isFavorite: Boolean) {
    toggle.animating = true
    toggle.binding.iconView.startAnimation(toggle.pulseAnimation)

    val start = System.currentTimeMillis()
    val request = if (isFavorite) {
        MarkMediaAsFavoritedMutation(message)
    } else {
        MarkMediaAsUnfavoritedMutation(message)
    }
    ConversationRepository.execute(toggle.context, request, null)

    val elapsed = System.currentTimeMillis() - start
    // A 120 ms request waits 380 ms more, so the result lands 500 ms after the request began; a
    // request taking 500 ms or longer waits a flat 100 ms.
    val delay = if (elapsed < 500) (500 - elapsed) else 100L
    Handler(Looper.getMainLooper()).postDelayed(FavoritedToggleRunnable(toggle, isFavorite), delay)
}
