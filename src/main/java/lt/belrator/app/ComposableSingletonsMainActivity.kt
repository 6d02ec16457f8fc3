/*
 * Holds the composable lambdas that the main activity passes to Compose: an icon and a semibold
 * text label for each of the three bottom navigation tabs, plus the root content. Each lambda is a
 * field initialised once, so every recomposition reuses the same instance instead of building a
 * new one. themedContent wraps mainContent, which calls MainAppContent, in the app theme, and
 * MainActivity hands themedContent to setContent.
 */
package lt.belrator.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import lt.belrator.app.ui.theme.TvarkaIrPriežiūraTheme

internal object ComposableSingletonsMainActivity {
    /**
     * The icons have a null content description, so the label beside each icon is the only text
     * for its tab.
     */
    @JvmField
    val servicesIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Home,
            contentDescription = null,
        )
    }

    @JvmField
    val servicesLabel: @Composable () -> Unit = {
        Text(
            text = "Paslaugos",
            fontWeight = FontWeight.SemiBold,
        )
    }

    @JvmField
    val orderIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Edit,
            contentDescription = null,
        )
    }

    @JvmField
    val orderLabel: @Composable () -> Unit = {
        Text(
            text = "Užsakymas",
            fontWeight = FontWeight.SemiBold,
        )
    }

    @JvmField
    val contactsIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Phone,
            contentDescription = null,
        )
    }

    @JvmField
    val contactsLabel: @Composable () -> Unit = {
        Text(
            text = "Kontaktai",
            fontWeight = FontWeight.SemiBold,
        )
    }

    /**
     * This is a field of its own so that it can be passed straight to the theme as its content
     * parameter.
     */
    @JvmField
    val mainContent: @Composable () -> Unit = {
        MainAppContent()
    }

    // Root content of the activity: the app content wrapped in the app theme.
    @JvmField
    val themedContent: @Composable () -> Unit = {
        TvarkaIrPriežiūraTheme(content = mainContent)
    }
}
