/*
 * Opens either the analysis route or the prepare route for a quiz, depending on isAttempted as it
 * stands at click time.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import android.net.Uri
import androidx.compose.runtime.State
import androidx.navigation.navOptions
import com.tellefen.android.pastyearquestion.models.QuizMetadata
import androidx.navigation.fragment.findNavController

internal class QuizCardClickAction(private val fragment:QuizHomeFragment,private val quizMetadata:QuizMetadata,private val isAttempted:State<Boolean>):() -> Unit{

    override fun invoke(){
        if(isAttempted.value){
            // Uri.encode keeps an id that contains characters such as "/" inside one path segment
            // when it replaces the {id} placeholder.
            val id = Uri.encode(quizMetadata.id)
            fragment.findNavController().navigate(
                "pyq/quiz/analysis/{id}".replace("{id}",id),
                navOptions(QuizNavOptionsAction)
            )
        }else{
            val id = Uri.encode(quizMetadata.id)
            fragment.findNavController().navigate(
                "pyq/quiz/prepare/{id}".replace("{id}",id),
                navOptions(PrepareNavOptionsAction)
            )
        }
    }

}
