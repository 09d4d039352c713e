/*
 * Holds the AI user status and a photo file as observable values. Screens observe the read-only
 * LiveData views, and all writes go through the two setters.
 */
package com.lornera.greenfly.model.aiassist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lornera.greenfly.model.graphql.AiUserStatus
import java.io.File

class AiAssistViewModel : ViewModel() {
    private val mutableAiUserStatus = MutableLiveData<AiUserStatus>()
    val aiUserStatus: LiveData<AiUserStatus> get() = mutableAiUserStatus

    private val mutablePhotoFile = MutableLiveData<File>()
    val photoFile: LiveData<File> get() = mutablePhotoFile

    /**
     * Assigns value directly rather than posting it, so callers must be on the main thread.
     */
    fun setAiUserStatus(aiUserStatus: AiUserStatus) {
        mutableAiUserStatus.value = aiUserStatus
    }

    fun setPhotoFile(photoFile: File) {
        mutablePhotoFile.value = photoFile
    }
}
