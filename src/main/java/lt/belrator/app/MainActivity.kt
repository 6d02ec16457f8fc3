/*
 * Hosts the app's single activity, which turns on edge-to-edge drawing and shows the themed root
 * content. MainAppContent keeps the selected tab and the current order choice (service title, area
 * and estimate) in remembered state, and it shows one of three screens by tab index. The services
 * screen reports a pick through its callback, and the order screen reads the stored values from
 * that state.
 */
package lt.belrator.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import lt.belrator.app.model.CleaningRepository
import lt.belrator.app.screens.ContactsScreen
import lt.belrator.app.screens.OrderScreen
import lt.belrator.app.screens.ServicesScreen
import lt.belrator.app.ui.theme.BrandCoral
import lt.belrator.app.ui.theme.BrandDarkGreen
import lt.belrator.app.ui.theme.BrandTeal
import lt.belrator.app.ui.theme.PureWhite
import lt.belrator.app.ui.theme.TextSecondary

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContent, so content draws behind the system bars, and the bottom
        // inset must then be padded by hand below.
        enableEdgeToEdge()
        setContent(content = ComposableSingletonsMainActivity.themedContent)
    }
}

@Composable
internal fun MainAppContent() {
    // The tab index is 0 for services, 1 for order and 2 for contacts, and any other value shows
    // no screen. The value is kept with remember, so recreating the activity resets it to 0.
    var tab by remember { mutableIntStateOf(0) }
    // first() throws if the service list is empty, so the repository must hold at least one
    // service.
    var selectedTitle by remember { mutableStateOf(CleaningRepository.services.first().title) }
    // The defaults of 65 and 59 are shown on the order tab until a service is picked.
    var area by remember { mutableIntStateOf(65) }
    var estimate by remember { mutableIntStateOf(59) }

    // Only the bottom padding from the Scaffold is applied, so each screen handles the top inset
    // itself.
    Scaffold(bottomBar = {
        NavigationBar(containerColor = PureWhite, contentColor = BrandDarkGreen) {
            // Each tab uses a different indicator colour (teal, coral and dark green), and the
            // other colours are the same across all three tabs.
            NavigationBarItem(selected = tab == 0, onClick = { tab = 0 }, icon = ComposableSingletonsMainActivity.servicesIcon, label = ComposableSingletonsMainActivity.servicesLabel, colors = NavigationBarItemDefaults.colors(selectedIconColor = PureWhite, selectedTextColor = BrandDarkGreen, indicatorColor = BrandTeal, unselectedIconColor = TextSecondary, unselectedTextColor = TextSecondary))
            NavigationBarItem(selected = tab == 1, onClick = { tab = 1 }, icon = ComposableSingletonsMainActivity.orderIcon, label = ComposableSingletonsMainActivity.orderLabel, colors = NavigationBarItemDefaults.colors(selectedIconColor = PureWhite, selectedTextColor = BrandDarkGreen, indicatorColor = BrandCoral, unselectedIconColor = TextSecondary, unselectedTextColor = TextSecondary))
            NavigationBarItem(selected = tab == 2, onClick = { tab = 2 }, icon = ComposableSingletonsMainActivity.contactsIcon, label = ComposableSingletonsMainActivity.contactsLabel, colors = NavigationBarItemDefaults.colors(selectedIconColor = PureWhite, selectedTextColor = BrandDarkGreen, indicatorColor = BrandDarkGreen, unselectedIconColor = TextSecondary, unselectedTextColor = TextSecondary))
        }
    }) { padding ->
        Box(Modifier.fillMaxSize().padding(bottom = padding.calculateBottomPadding())) {
            when (tab) {
                // The callback stores all three picked values and then switches to the order tab,
                // so OrderScreen opens showing the new choice.
                0 -> ServicesScreen { title, pickedArea, pickedEstimate ->
                    selectedTitle = title
                    area = pickedArea
                    estimate = pickedEstimate
                    tab = 1
                }
                1 -> OrderScreen(selectedTitle, area, estimate)
                2 -> ContactsScreen()
            }
        }
    }
}
