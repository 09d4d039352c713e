package com.lornera.greenfly.view.custom

import span.SpanOwner

/*
 * More of class TermsLinkSpan: its kind 2, a span of a SpanOwner (a class that exists nowhere)
 * with no click action. No code of the app builds it, so this piece stays on the left-out list.
 */
class TermsLinkSpan {
    constructor(view: SpanOwner) {
        kind = 2
        owner = view
    }

}
