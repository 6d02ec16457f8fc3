/*
 * Holds composable lambdas for a services screen, each created once as a field of a singleton and
 * shared by every caller. The title block feeds the top bar, and the other two fill slots that
 * need a receiver scope: a lazy list item and a row-based button content.
 */
package lt.belrator.app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import lt.belrator.app.ui.theme.BrandDarkGreen
import lt.belrator.app.ui.theme.BrandMintCard
import lt.belrator.app.ui.theme.PureWhite

internal object ComposableSingletonsServicesScreen {
  /**
   * Two stacked text lines, white name over a mint subtitle, meant to sit on the dark green bar in
   * topBar.
   */
  val topBarTitle: @Composable () -> Unit = @Composable {
    // The default top arrangement and start alignment place the subtitle directly under the name,
    // both left-aligned.
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
          Text(
                  text = "Švarūs Namai",
                  color = PureWhite,
                  fontWeight = FontWeight.Bold,
                  style = MaterialTheme.typography.titleMedium
          )
          Text(
                  text = "Vilnius ir Kaunas • I–VI 08:00–18:00",
                  color = BrandMintCard,
                  style = MaterialTheme.typography.labelSmall
          )
        }
  }

  /**
   * The opt-in is required because TopAppBar is marked as experimental Material3 API.
   */
  @OptIn(ExperimentalMaterial3Api::class)
  val topBar: @Composable () -> Unit = @Composable {
    // topBarTitle is read only when this bar composes, after the object has finished initializing,
    // so it is never null here.
    TopAppBar(
      title = topBarTitle,
      colors =
            TopAppBarDefaults.topAppBarColors(
                containerColor = BrandDarkGreen,
            )
    )
  }

  /**
   * The LazyItemScope receiver lets this be passed as an item's content, leaving a 16 dp gap after
   * the list's last entry.
   */
  val listEndSpacer: @Composable LazyItemScope.() -> Unit = @Composable {
    Spacer(modifier = Modifier.height(16.dp))
  }

  /**
   * The RowScope receiver matches a button's content slot, so this can be passed as that content.
   */
  val orderButtonLabel: @Composable RowScope.() -> Unit = @Composable {
    Text("Užsakyti šią paslaugą",
          color = PureWhite, fontWeight = FontWeight.SemiBold,
        )
  }
}
