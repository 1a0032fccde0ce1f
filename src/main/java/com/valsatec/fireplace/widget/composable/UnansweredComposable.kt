/*
 * Shows a poll the user has not yet answered: a title, a header, then either a loading indicator
 * or one outlined button per selectable item, followed by a voting prompt and the vote total. When
 * an item is clicked, a LoggedIn auth state sends Event.OnItemClicked with that item's id. Any
 * other auth state launches a login activity whose intent is built from the item id. On RESULT_OK,
 * the result callback refreshes login status and then passes the result code and data to
 * loginDelegate. All data and behaviour come in as parameters, so the screen keeps no state of its
 * own.
 */
package com.valsatec.fireplace.widget.composable

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valsatec.fireplace.core.common.AuthState
import com.valsatec.fireplace.core.datamodel.SelectableItem
import com.valsatec.fireplace.events.Event
import com.valsatec.fireplace.utils.FPColors
import com.valsatec.fireplace.utils.FireplaceTheme
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1
import kotlin.reflect.KFunction2

@Composable
fun UnansweredScreen(
    isLoading: Boolean,
    title: String,
    loggedIn: AuthState,
    updateLoginStatus: () -> Unit,
    dataList: List<SelectableItem>?,
    totalVotes: KFunction0<String>,
    onItemClicked: KFunction1<Event, Unit>,
    loginIntent: KFunction2<Context, String, Intent>,
    loginDelegate: KFunction2<Int, Intent?, Unit>,
) {
    // The launcher is created with remember during composition, before any branch, so the same
    // registration survives recomposition and is available to every button. Only RESULT_OK
    // triggers the callback; cancelled or other result codes leave the login status untouched.
    val startForResult: ManagedActivityResultLauncher<Intent, ActivityResult> =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                Log.e("ComposeVM", "UnansweredScreen: $it")
                // The status refresh runs before loginDelegate receives the result code and
                // returned intent data.
                updateLoginStatus()
                loginDelegate(it.resultCode, it.data)
            }
        }
    Surface(
        border = BorderStroke(8.dp, color = Color.Transparent),
        elevation = 10.dp
    ) {
        // The context is read here because LocalContext.current is only available during
        // composition; the onClick lambdas capture it later for loginIntent.
        val context: Context = LocalContext.current
        Log.d(
            "Compose",
            "UnansweredScreen: $context"
        )
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PollsYTitle()
            PollsHeader(title)
            // While loading, the item buttons, the prompt and the vote total are all hidden.
            if (isLoading) {
                LoadingComposable()
            }
            else {
                // A null list draws no buttons, but the prompt and vote total below are still
                // shown, just as for an empty list.
                dataList?.forEach {
                    Log.d(
                        "Compose",
                        "UnansweredScreen: ${it.selectableItemId}"
                    )
                    OutlinedButton(
                        onClick = {
                            Log.d("AuthUseCase", "UnansweredScreen: ${loggedIn}")
                            if (loggedIn is AuthState.LoggedIn) {
                                // loggedIn is the value captured when this button was composed, so
                                // the click checks the state from the last recomposition.
                                onItemClicked(Event.OnItemClicked(it.selectableItemId))
                            }
                            else {
                                // The item id goes into the login intent. No OnItemClicked event
                                // is sent on this path, even after a successful login.
                                startForResult.launch(loginIntent(context, it.selectableItemId))
                            }
                        },
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 2.dp,
                        ),
                        shape = RoundedCornerShape(25.dp),
                        border = BorderStroke(1.dp, FPColors.FPButtonGray)
                    ) {
                        // An item with null text still gets a clickable button, just without a
                        // label.
                        it.text?.let { text ->
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colors.onBackground,
                                text = text,
                                style = MaterialTheme.typography.body1
                            )
                        }
                    }
                }
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.onBackground,
                    text = "Please vote to see results. All votes are anonymous.",
                    style = MaterialTheme.typography.subtitle1
                )
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    // totalVotes is called again on every recomposition of this branch, so its
                    // string is re-evaluated each time.
                    Text(
                        color = MaterialTheme.colors.onBackground,
                        text = totalVotes(),
                        style = MaterialTheme.typography.subtitle1)}
            }
        }
    }
}

@Composable
fun ImageBackground() {

}

@Preview
@Composable
fun PreviewButton() {
    FireplaceTheme {}
}
