/*
 * Shows one card with the business name, area and opening hours, and a phone row below them.
 * Tapping that row builds a tel: URI from PHONE_NUMBER with its spaces removed and hands it to the
 * system dialer through the Context read during composition.
 */
package lt.belrator.app.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import lt.belrator.app.ui.theme.BrandDarkGreen
import lt.belrator.app.ui.theme.BrandMintBackground
import lt.belrator.app.ui.theme.BrandTeal
import lt.belrator.app.ui.theme.CardBorderGray
import lt.belrator.app.ui.theme.PureWhite
import lt.belrator.app.ui.theme.TextSecondary

// A placeholder: the business's real number is not in the code.
private const val PHONE_NUMBER = "+370 600 00000"

/** The business's contact details; tapping the phone number opens the dialer with it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactsScreen() {
    // Read here, during composition, because the click lambda below is not composable and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    Scaffold(
        topBar = { TopAppBar(title = { Text("Kontaktai") }) },
        containerColor = BrandMintBackground
    ) { padding ->
        Card(
            modifier = Modifier.fillMaxWidth().padding(padding).padding(16.dp),
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(1.dp, CardBorderGray),
            colors = CardDefaults.cardColors(containerColor = PureWhite)
        ) {
            // The Scaffold's padding is applied first so the card clears the top bar, then a 16 dp
            // margin; the column adds its own 16 dp inside the card.
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    text = "Švarūs Namai",
                    style = MaterialTheme.typography.titleLarge,
                    color = BrandDarkGreen,
                    fontWeight = FontWeight.Bold
                )
                Text(text = "Vilnius ir Kaunas • I–VI 08:00–18:00", style = MaterialTheme.typography.bodyMedium, color = TextSecondary)
                // The whole row is the click target, so a tap on the icon or on the number dials
                // alike.
                Row(
                    modifier = Modifier.clickable {
                        // ACTION_DIAL only fills in the dialer and needs no call permission.
                        // Stripping spaces turns "+370 600 00000" into "tel:+37060000000", the
                        // value ContactsScreenTest expects.
                        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PHONE_NUMBER.replace(" ", ""))))
                    },
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // No content description is given, since the number text beside the icon
                    // already says what the row is.
                    Icon(imageVector = Icons.Rounded.Phone, contentDescription = null, tint = BrandTeal)
                    // Shows PHONE_NUMBER as written, with its spaces; only the intent gets the
                    // compact form.
                    Text(
                        text = PHONE_NUMBER,
                        style = MaterialTheme.typography.titleMedium,
                        color = BrandDarkGreen,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}
