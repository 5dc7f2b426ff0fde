/*
 * Turns one Question into an HTML fragment for a web view, in the requested language. Callers set
 * the public flags before calling build. build makes each block as a string, empty when its flag
 * is off or its data is null, then splices the blocks into one template. Per-language text comes
 * from getQuestionForLanguage and the user's choices from userState. buildUserAnswer supplies the
 * input summary, and the explanation falls back to another language when the requested one has
 * none usable.
 */
package com.tellefen.android.design.html

import app.testanalysis.Question
import app.testanalysis.typeLabel
import app.ui.processHtmlImages
import com.tellefen.android.core.extensions.formatMillisHms
import com.tellefen.android.core.extensions.languageName
import com.tellefen.android.core.extensions.padTwoDigits
import com.tellefen.android.core.extensions.toSlug
import com.tellefen.android.core.models.QuestionState
import com.tellefen.android.core.models.QuestionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the HTML page for a single question.
 */
class QuestionHTMLBuilder(
    val question: Question,
    val language: String,
) {
    /**
     * When set, this is shown as a type banner at the top of the header; null leaves the banner
     * out.
     */
    var typeLabel: String? = null
    var showMarks: Boolean = true
    var showTime: Boolean = true
    var showMarkIcon: Boolean = true
    /**
     * Unlike the flags around it, the report icon switch and its click script are vals, so callers
     * cannot change them after construction.
     */
    val showReportIcon: Boolean = true
    val reportScript: String = "Android.reportQuestion()"
    var showAddIcon: Boolean = true
    var showSubmitButton: Boolean = true
    var showAnswer: Boolean = true

    /**
     * The flags are read once while the blocks are built, so they must be set before this call.
     * The work runs on Dispatchers.Default, keeping the string assembly off the caller's thread.
     */
    suspend fun build(): String = withContext(Dispatchers.Default) {
        // resolveLanguage gives the language actually used. If it differs from the requested one,
        // for example "hi" resolving to "en", the alert names the requested language.
        val languageNotAvailable = language != question.resolveLanguage(language)
        val languageAlert = if (languageNotAvailable) {
            """<div class="language-not-available">This question is not available in ${languageName(language)}</div>"""
        } else {
            ""
        }

        val typeBody = typeLabel?.let { """<div class="type">$it</div>""" } ?: ""
        // The stored position is shown plus one, so a stored 0 displays as 1 before padding.
        val position = """<div class="position">${(question.userState.position + 1).padTwoDigits()}</div>"""
        val time = if (showTime) {
            """<div id="time" class="time">${formatMillisHms(question.userState.timeSpent)}</div>"""
        } else {
            ""
        }
        // Both marks are shown with explicit signs, for example +4 and -1 for effective marks 4
        // and 1.
        val marks = if (showMarks) {
            """
                          <div id="posMarks" class="posMarks">+${question.effectiveMarks}</div>
                      <div id="negMarks" class="negMarks">-${question.effectiveNegMarks}</div> 
                      """.trimIndent()
        } else {
            ""
        }
        val addIcon = if (showAddIcon) {
            """
    <div class="addIcon" onClick="Android.addQuestion();">
         <img class="icon" src="file:///android_asset/image/plus.svg"/>
     </div>
            """.trimIndent()
        } else {
            ""
        }
        val markIcon = if (showMarkIcon) {
            // Either marked state, attempted or not, shows the filled star; every other state
            // shows the plain one.
            val markIconSrc = if (question.userState.state == QuestionState.MARKED ||
                question.userState.state == QuestionState.ATTEMPTED_MARKED
            ) {
                "marked_star.svg"
            } else {
                "star.svg"
            }
            """<div id="markIcon" class="markIcon" onclick="toggleMarkQuestion();">
               <img src="file:///android_asset/image/$markIconSrc"/>
            </div>
            """.trimIndent()
        } else {
            ""
        }
        val reportIcon = if (showReportIcon) {
            """
                         <div class="report" onclick="$reportScript">
                            <img src="file:///android_asset/image/warning.svg"/>
                         </div>
                     """.trimIndent()
        } else {
            ""
        }

        val questionType = question.type.typeLabel()
        // Direction, comprehension and content each become a block only when the language's
        // question has that text; null drops the block.
        val direction = question.getQuestionForLanguage(language).direction?.let {
            val processedDirection = it.processHtmlImages()
            """
                      <div class="direction">$processedDirection</div>
                  """.trimIndent()
        } ?: ""

        val comprehension = question.getQuestionForLanguage(language).comprehension?.let {
            val processedComprehension = it.processHtmlImages()
            """
                      <div class="comprehension">$processedComprehension</div>
                  """.trimIndent()
        } ?: ""

        val content = question.getQuestionForLanguage(language).content?.let {
            val processedContent = it.processHtmlImages()
            """
                      <div class="content">$processedContent</div>
                  """.trimIndent()
        } ?: ""

        val questionTypeValue = question.type.value

        // Each option div carries its identifier in data-option-id and calls the page's
        // selectOption on click. trimMargin strips each line up to its | marker.
        val options = question.getQuestionForLanguage(language).options?.joinToString("\n") { option ->
            val identifier = option.identifier
            val identifierContent = option.identifier
            val optionContent = option.content.processHtmlImages()
            """<div class="option" data-option-id="$identifier" onclick="selectOption(this)">
                        |<div class="overlay"></div>
                        |<div class="idf">$identifierContent</div>
                        |<div class="content">$optionContent</div>
                        |</div>""".trimMargin()
        } ?: ""

        // Only INTEGER questions get a numeric text field, whose key-up events go to the page's
        // onKeyBoardUp.
        val integerInput = if (question.type == QuestionType.INTEGER) {
            """
     <div style="text-align:center">
<input id="textField" class="text-field" onkeyup="onKeyBoardUp(this)" placeholder="Enter answer" type="number" />
</div>""".trimIndent()
        } else {
            ""
        }

        // Check Answer appears only while the question is unanswered and the caller allows the
        // button.
        val submitButton = if (!question.isAnswered && showSubmitButton) {
            """<button id="submit_btn" class="check-answer-btn" onclick="submit(true)">Check Answer</button>"""
        } else {
            ""
        }

        // A null result, which happens for types other than MCQ, MCQM, T_F and INTEGER, leaves out
        // the Input block.
        val userAnswer = buildUserAnswer()
        val userAnswerContent = if (userAnswer != null) {
            """
               <div id="useranswerBody" class="answer">
            <div class="title">Input</div>
            <div id="useranscontent" class="content">$userAnswer</div>
            </div>  
            """.trimIndent()
        } else {
            ""
        }

        // Null here, whether from showAnswer being off or from no usable answer text, removes the
        // Answer block.
        val answer: String? = if (showAnswer) {
            val correctIndices = question.getQuestionForLanguage(language).correctOptions ?: emptyList()
            val questionType = question.type
            var ansToShow = question.getQuestionForLanguage(language).answer

            when {
                questionType == QuestionType.MCQ ||
                    questionType == QuestionType.MCQM ||
                    questionType == QuestionType.T_F -> {
                    // For correctOptions [3, 1] this yields "Correct options are 1, 3"; a single
                    // [2] yields "Correct option is 2".
                    val plural = if (correctIndices.size > 1) "s" else ""
                    val isPlural = if (correctIndices.size > 1) "are" else "is"
                    val indices = correctIndices.sorted().joinToString(", ")
                    ansToShow = "Correct option$plural $isPlural $indices"
                }
                questionType == QuestionType.INTEGER || questionType == QuestionType.FILL_BLANKS -> {
                    // INTEGER shows correctAnswerText as it is, and a null there hides the block.
                    // FILL_BLANKS wraps the stored answer, for example "Correct answer is Paris".
                    ansToShow = if (questionType == QuestionType.INTEGER) {
                        question.getQuestionForLanguage(language).correctAnswerText
                    } else {
                        "Correct answer is $ansToShow"
                    }
                }
                else -> {
                    // A literal "null" answer is treated as no answer
                    ansToShow = ansToShow
                        ?.takeIf { it.trim().uppercase() != "NULL" }
                }
            }
            ansToShow
        } else {
            null
        }

        val answerContent = if (answer != null) {
            """
               <div id="answerBody" class="answer">
            <div class="title">Answer</div>
            <div id="anscontent" class="content">$answer</div>
            </div>  
            """.trimIndent()
        } else {
            ""
        }

        val explanation = question.getQuestionForLanguage(language).explanation
        val explanationContent = run {
            // An explanation counts only if, after trimming and upper-casing, it is neither empty
            // nor NULL, so " null " is rejected. When it counts, the untrimmed original is what
            // gets processed and returned.
            val explicitExplanation = explanation
                ?.trim()
                ?.uppercase()
                ?.takeIf { it.isNotEmpty() && it != "NULL" }
            if (explanation != null && explicitExplanation != null) {
                return@run explanation.processHtmlImages()
            }

            // Look for an explanation in another language, "en" is checked first
            val questionQuestions = question.getQuestions()
            // Inserting "en" at the front duplicates it. toSet keeps first-seen order and drops
            // the later copy, so "en" is tried first: keys [hi, en, ta] are tried as en, hi, ta.
            val orderedLanguages = questionQuestions.keys.toMutableList()
            if (orderedLanguages.contains("en")) {
                orderedLanguages.add(0, "en")
            }

            // This text is returned as it is when no other language has a usable explanation.
            var fallback = "Currently no explanation is available."
            for (altLang in orderedLanguages.toSet()) {
                if (altLang == language) {
                    continue
                }
                if (!questionQuestions.containsKey(altLang)) {
                    continue
                }
                // This also skips the language the request resolves to, not only the requested
                // code itself.
                if (question.resolveLanguage(language) == altLang) {
                    continue
                }

                val altExplanation = questionQuestions[altLang]?.explanation ?: continue
                val normalizedAltExplanation = altExplanation.trim().uppercase()
                if (normalizedAltExplanation.isEmpty() || normalizedAltExplanation == "NULL") {
                    continue
                }

                // The first usable alternative wins. A notice naming both languages is put before
                // its text, the whole text goes through processHtmlImages, and the loop stops.
                fallback = (
                    """
                            <p class="diff-explanation-language">Sorry ${languageName(language)} explanation is not available right now, but ${languageName(altLang)} explanation is available.</p>
                            $altExplanation
                        """.trimIndent()
                ).processHtmlImages()
                break
            }
            fallback
        }

        """
                <div class="question">
                <div class="question-content">
                 <div class="header">
                   $languageAlert
                   $typeBody
                   <div class="flex space-between padding">
                     <div class="flex gap align-center">
                      $position
                      $time
                      $marks
                     </div>
                     <div class="flex gap align-center">
                     $addIcon
                     $markIcon
                     $reportIcon
                     </div>
                   </div>
                   <div class="type">$questionType</div>
                </div>
                $direction
                  $comprehension
                  $content
            </div>
            <div class="options" data-type="$questionTypeValue">
              $options
            </div>
            $integerInput
            $submitButton
             $userAnswerContent
            $answerContent
            <div id="explanationBody" class="explanation">
            <div class="title">Explanation</div>
            <div class="content">$explanationContent</div> 
            </div>
            </div>
            """.trimIndent()
    }

    /**
     * Summarises what the user picked or typed, or returns null for the types it does not cover.
     * Selected indices are looked up in the requested language's options; an index past the end,
     * or a missing option list, is skipped rather than failing.
     */
    fun buildUserAnswer(): String? {
        val selectedIndices = question.userState.selectedIndex
        val selected = mutableListOf<String>()
        for (index in selectedIndices) {
            val option = question.getQuestionForLanguage(language).options?.getOrNull(index)
            if (option != null) {
                selected.add(option.identifier)
            }
        }

        // A null input becomes empty text, which the INTEGER branch then reports as nothing.
        val userAns = question.userState.input ?: ""

        return when (question.type) {
            // Identifiers are sorted, so picks ["C", "A"] read "You choose A, C"; no pick at all
            // reads "You choose nothing".
            QuestionType.MCQ, QuestionType.MCQM ->
                """
                        You choose ${if (selected.isNotEmpty()) selected.sorted().joinToString(", ") else "nothing"}
                    """.trimIndent()
            // Only the first selected identifier is used, passed through toSlug.
            QuestionType.T_F ->
                """
                    You choose ${if (selected.isNotEmpty()) selected.first().toSlug() else "nothing"}
                """.trimIndent()
            QuestionType.INTEGER -> {
                // Spaces are removed only to test for emptiness. An input of "  " counts as
                // nothing, while any other input is shown as typed, spaces included.
                val cleaned = userAns.replace(" ", "")
                val isEmpty = cleaned.trim().isEmpty()
                """
                    You entered ${if (isEmpty) "nothing" else userAns}
                """.trimIndent()
            }
            else -> null
        }
    }
}
