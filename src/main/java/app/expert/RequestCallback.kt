package app.expert

import com.lornera.greenfly.model.graphql.Request

/**
 * What a home request card reports: a tap on the card's details or on its call to action.
 */
interface RequestCallback {
    fun handleCardDetails(request: Request)

    fun handleCtaTap(request: Request)
}
