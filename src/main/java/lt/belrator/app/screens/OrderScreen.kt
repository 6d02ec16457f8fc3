/*
 * Collects a cleaning order: the user picks a service, enters an area in square metres, contact
 * details, a city and an address, and sees a price estimate recomputed from the chosen service and
 * area. Each field lives in Compose state remembered by OrderScreen, and saved client details from
 * UserPreferences fill the contact fields once. Pressing send checks name, phone and area in that
 * order, then launches a coroutine that calls submitOrder. The outcome becomes either an inline
 * error or a confirmation card that replaces the form, whose back button returns to the form with
 * only the address cleared.
 */
package lt.belrator.app.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import lt.belrator.app.data.UserPreferences
import lt.belrator.app.model.CleaningRepository
import lt.belrator.app.ui.theme.BrandCoral
import lt.belrator.app.ui.theme.BrandDarkGreen
import lt.belrator.app.ui.theme.BrandMintBackground
import lt.belrator.app.ui.theme.CardBorderGray
import lt.belrator.app.ui.theme.PureWhite
import lt.belrator.app.ui.theme.TextPrimary
import lt.belrator.app.ui.theme.TextSecondary

/**
 * Opts in to Material 3 APIs marked with ExperimentalMaterial3Api, such as ExposedDropdownMenuBox.
 * initialService and area seed the service and area fields. The area also serves as the estimate's
 * fallback while the typed area text is not a whole number.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderScreen(
    initialService: String,
    area: Int,
    estimate: Int
) {
    // The context comes from the composition so that UserPreferences can be created with it.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Built once and kept by remember, so recompositions reuse the same instance and the same
    // clientInfoFlow.
    val preferences = remember { UserPreferences(context) }
    // Starts as null until the flow emits its first value; the LaunchedEffect below treats null as
    // nothing loaded yet.
    val savedClientInfo by preferences.clientInfoFlow.collectAsState(initial = null)

    var firstName by remember { mutableStateOf("") }
    var phoneNumber by remember { mutableStateOf("") }
    // Vilnius is the selected city chip until saved info or a tap changes it.
    var city by remember { mutableStateOf("Vilnius") }
    // A one-time flag. After the first non-null saved info is applied, later emissions of
    // clientInfoFlow leave the fields alone, so text the user has typed is not overwritten.
    var hasInitializedFromPrefs by remember { mutableStateOf(false) }

    // Restarts each time savedClientInfo changes to a different value.
    LaunchedEffect(savedClientInfo) {
        if (savedClientInfo != null && !hasInitializedFromPrefs) {
            val info = savedClientInfo!!
            // Only non-blank saved values replace the current ones. For example, a saved blank
            // city keeps "Vilnius", while a saved non-blank name still fills the name field.
            if (info.name.isNotBlank()) firstName = info.name
            if (info.phone.isNotBlank()) phoneNumber = info.phone
            // A saved city other than the three chip labels is kept in city, but no chip then
            // shows as selected.
            if (info.city.isNotBlank()) city = info.city
            hasInitializedFromPrefs = true
        }
    }

    // Holds a service title, not a service object; both the estimate and the dropdown match
    // services by title.
    var selectedService by remember { mutableStateOf(initialService) }
    // Kept as text so the field can hold partial or empty input. It is parsed only for the
    // estimate and on submit.
    var areaText by remember { mutableStateOf(area.toString()) }
    // Kept as a MutableState object rather than a delegated var because this same state is passed
    // to submitOrder, so submitOrder can read and change the address shown in the field.
    val address = remember { mutableStateOf("") }
    // Controls only whether the service menu is open. The box's expand callback sets it, and both
    // a dismiss and a pick close it.
    var expandedServices by remember { mutableStateOf(false) }

    // True from the moment a valid press launches the send until the coroutine copies back
    // submitOrder's flag. While true, it disables the button and swaps the button's content for a
    // spinner.
    var isSubmitting by remember { mutableStateOf(false) }

    // Validation and submission errors are held separately, and each press clears both before
    // checking again.
    var validationError by remember { mutableStateOf<String?>(null) }
    // A non-null message switches the screen from the form to the confirmation card.
    var submissionMessage by remember { mutableStateOf<String?>(null) }
    // Holds the text of submitOrder's failed state; it is shown under the form until the next
    // press clears it.
    var submissionError by remember { mutableStateOf<String?>(null) }

    // Recomputed only when the selected title or the area text changes, so it updates on each
    // keystroke in the area field.
    val calculatedEstimate = remember(selectedService, areaText) {
        // A title that matches no service falls back to the first entry of
        // CleaningRepository.services.
        val service = CleaningRepository.services.firstOrNull { it.title == selectedService } ?: CleaningRepository.services.first()
        // Empty or non-numeric text falls back to the area parameter. For example, with area 50,
        // typing "" or "5a" estimates for 50 m², while "80" estimates for 80.
        service.calculateEstimate(areaText.toIntOrNull() ?: area)
    }

    // The Scaffold's inner padding is applied before the scroll, so content starts below the top
    // bar. A further 16.dp then pads the scrolled content.
    Scaffold(
        topBar = {
            TopAppBar(title = { Text("Užsakymas") })
        },
        containerColor = BrandMintBackground
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Confirmation Card
            if (submissionMessage != null) {
                // Shown instead of the form while submissionMessage is set. The form's field
                // states are remembered at screen level, so they survive while the form is not
                // composed.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, BrandDarkGreen),
                    colors = CardDefaults.cardColors(containerColor = PureWhite)
                ) {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.CheckCircle,
                            contentDescription = null,
                            tint = BrandDarkGreen,
                            modifier = Modifier.size(64.dp)
                        )
                        Text(
                            text = "Užsakymas gautas!",
                            style = MaterialTheme.typography.titleLarge,
                            color = BrandDarkGreen,
                            fontWeight = FontWeight.Bold
                        )
                        // The non-null assertion holds because this branch is composed only when
                        // submissionMessage is not null.
                        Text(
                            text = submissionMessage!!,
                            style = MaterialTheme.typography.bodyMedium,
                            color = TextPrimary,
                            textAlign = TextAlign.Center
                        )
                        // Back clears only the message and the address, so name, phone, city,
                        // service and area remain for another order.
                        Button(
                            onClick = {
                                submissionMessage = null
                                address.value = ""
                            },
                            colors = ButtonDefaults.buttonColors(containerColor = BrandDarkGreen)
                        ) {
                            Text("Atgal", color = PureWhite)
                        }
                    }
                }
            } else {
                // Main Order Card
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, CardBorderGray),
                    colors = CardDefaults.cardColors(containerColor = PureWhite)
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "Paslaugos ir kaina",
                            style = MaterialTheme.typography.titleMedium,
                            color = BrandDarkGreen,
                            fontWeight = FontWeight.Bold
                        )

                        // Service Dropdown
                        ExposedDropdownMenuBox(
                            expanded = expandedServices,
                            onExpandedChange = { expandedServices = it }
                        ) {
                            // Read-only with an empty onValueChange, so its value changes only
                            // through the menu items below. menuAnchor ties the menu's position
                            // and tap handling to this field.
                            OutlinedTextField(
                                value = selectedService,
                                onValueChange = {},
                                readOnly = true,
                                label = { Text("Paslauga") },
                                trailingIcon = {
                                    Icon(
                                        imageVector = Icons.Rounded.ArrowDropDown,
                                        contentDescription = null
                                    )
                                },
                                colors = OutlinedTextFieldDefaults.colors(
                                    focusedBorderColor = BrandDarkGreen,
                                    unfocusedBorderColor = CardBorderGray,
                                    focusedLabelColor = BrandDarkGreen
                                ),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .menuAnchor()
                            )
                            // Lists every entry of CleaningRepository.services in its order.
                            // Dismissing the menu without a pick leaves the selection unchanged.
                            ExposedDropdownMenu(
                                expanded = expandedServices,
                                onDismissRequest = { expandedServices = false }
                            ) {
                                // Each click stores the title and closes the menu, and the
                                // estimate then recomputes through its remember key.
                                CleaningRepository.services.forEach { service ->
                                    DropdownMenuItem(
                                        text = { Text(service.title) },
                                        onClick = {
                                            selectedService = service.title
                                            expandedServices = false
                                        }
                                    )
                                }
                            }
                        }

                        // Area Input
                        OutlinedTextField(
                            value = areaText,
                            onValueChange = { areaText = it },
                            label = { Text("Plotas (m²)") },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = BrandDarkGreen,
                                unfocusedBorderColor = CardBorderGray,
                                focusedLabelColor = BrandDarkGreen
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )

                        // Estimate Display
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            color = BrandMintBackground
                        ) {
                            // SpaceBetween puts the label at the start of the row and the price at
                            // its end.
                            Row(
                                modifier = Modifier.padding(16.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "Preliminarus įvertinimas:",
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = TextSecondary
                                )
                                // Shows calculatedEstimate, so it reflects the current service and
                                // area text rather than the values the screen was opened with.
                                Text(
                                    text = "nuo $calculatedEstimate €",
                                    style = MaterialTheme.typography.titleMedium,
                                    color = BrandDarkGreen,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }

                        HorizontalDivider(color = CardBorderGray)

                        // Contacts
                        Text(
                            text = "Jūsų kontaktai",
                            style = MaterialTheme.typography.titleMedium,
                            color = BrandDarkGreen,
                            fontWeight = FontWeight.Bold
                        )

                        // Word capitalisation is a keyboard hint only. The text is taken as typed
                        // and is only checked for being blank on submit.
                        OutlinedTextField(
                            value = firstName,
                            onValueChange = { firstName = it },
                            label = { Text("Vardas") },
                            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words, imeAction = ImeAction.Next),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = BrandDarkGreen,
                                unfocusedBorderColor = CardBorderGray,
                                focusedLabelColor = BrandDarkGreen
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )

                        // The phone keyboard type does not filter characters; the only check on
                        // this value is that it is not blank.
                        OutlinedTextField(
                            value = phoneNumber,
                            onValueChange = { phoneNumber = it },
                            label = { Text("Telefono numeris") },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = BrandDarkGreen,
                                unfocusedBorderColor = CardBorderGray,
                                focusedLabelColor = BrandDarkGreen
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )

                        // City Selection Inline Chips
                        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(
                                text = "Miestas",
                                style = MaterialTheme.typography.labelMedium,
                                color = TextSecondary,
                                fontWeight = FontWeight.SemiBold
                            )
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // The chips act as a single choice: a chip is selected when city
                                // equals its label, and tapping it sets city to that label.
                                listOf("Vilnius", "Kaunas", "Kita").forEach { cityOption ->
                                    FilterChip(
                                        selected = city == cityOption,
                                        onClick = { city = cityOption },
                                        label = { Text(cityOption) },
                                        colors = FilterChipDefaults.filterChipColors(
                                            containerColor = PureWhite,
                                            labelColor = TextPrimary,
                                            selectedContainerColor = BrandDarkGreen,
                                            selectedLabelColor = PureWhite
                                        )
                                    )
                                }
                            }
                        }

                        // Shows at least two lines and is not validated here, so an empty address
                        // passes the send checks.
                        OutlinedTextField(
                            value = address.value,
                            onValueChange = { address.value = it },
                            label = { Text("Adresas") },
                            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences, imeAction = ImeAction.Done),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = BrandDarkGreen,
                                unfocusedBorderColor = CardBorderGray,
                                focusedLabelColor = BrandDarkGreen
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = false,
                            minLines = 2
                        )

                        // Validation messages are shown above any submission error, and both rows
                        // use the same warning style.
                        if (validationError != null) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    imageVector = Icons.Rounded.Warning,
                                    contentDescription = null,
                                    tint = BrandCoral
                                )
                                Text(
                                    text = validationError!!,
                                    style = MaterialTheme.typography.bodySmall,
                                    color = BrandCoral
                                )
                            }
                        }

                        // Set only after submitOrder finishes and leaves a non-empty failed value.
                        if (submissionError != null) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    imageVector = Icons.Rounded.Warning,
                                    contentDescription = null,
                                    tint = BrandCoral
                                )
                                Text(
                                    text = submissionError!!,
                                    style = MaterialTheme.typography.bodySmall,
                                    color = BrandCoral
                                )
                            }
                        }

                        // Each press clears the old errors, validates, sets isSubmitting and then
                        // launches the send. Only the first failing check is reported.
                        Button(
                            onClick = {
                                validationError = null
                                submissionError = null
                                if (firstName.isBlank()) {
                                    validationError = "Įveskite savo vardą."
                                    // Returning from the onClick lambda early leaves isSubmitting
                                    // false, so nothing is sent and the button stays enabled.
                                    return@Button
                                }
                                if (phoneNumber.isBlank()) {
                                    validationError = "Įveskite telefono numerį."
                                    return@Button
                                }
                                val parsedArea = areaText.toIntOrNull()
                                if (parsedArea == null || parsedArea <= 0) {
                                    // Rejects text that is not a whole number, and any value of
                                    // zero or less. For example, "12.5", "abc" and "0" all fail
                                    // here, while "45" passes as 45.
                                    validationError = "Įveskite teisingą plotą (m²)."
                                    return@Button
                                }

                                isSubmitting = true

                                scope.launch {
                                    // submitOrder saves the contact info, sends the order and
                                    // reports the outcome through the last three states. The save
                                    // comes back through clientInfoFlow, where the one-time flag
                                    // keeps it from being applied to the fields again.
                                    val submitting = mutableStateOf(true)
                                    val sent = mutableStateOf("")
                                    // An empty string means no failure; the check after the call
                                    // relies on failed staying empty when the send succeeds.
                                    val failed = mutableStateOf("")
                                    // Name, phone, city, service and area are wrapped in new
                                    // MutableState objects that hold their current values.
                                    // submitOrder therefore gets a snapshot, and its writes to
                                    // those objects do not reach the form. The address is the
                                    // screen's own state and is shared, and the estimate passed is
                                    // the one computed for the current service and area text.
                                    submitOrder(preferences, calculatedEstimate, mutableStateOf(firstName), mutableStateOf(phoneNumber), mutableStateOf(city), mutableStateOf(selectedService), mutableStateOf(areaText), address, submitting, sent, failed)

                                    // This is cleared before the confirmation or the error is
                                    // shown, so the button is enabled again when the user returns
                                    // to the form with Back or after a failure.
                                    isSubmitting = submitting.value

                                    // firstName is read when the coroutine reaches this line,
                                    // after the send finishes, not when the button was pressed.
                                    if (failed.value.isNotEmpty()) submissionError = failed.value
                                    else submissionMessage = "Dėkojame, $firstName! Mes susisieksime asmeniškai patvirtinti kainos ir laiko artėjant vizitui."
                                }
                            },
                            enabled = !isSubmitting,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = BrandDarkGreen)
                        ) {
                            // While sending, the spinner replaces the icon and label, and the
                            // button height stays fixed at 50.dp.
                            if (isSubmitting) {
                                // A 24.dp spinner with a thin white stroke fits inside the 50.dp
                                // button.
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp),
                                    color = PureWhite,
                                    strokeWidth = 2.dp
                                )
                            } else {
                                // The icon and label row is shown whenever no send is in progress.
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        imageVector = Icons.AutoMirrored.Rounded.Send,
                                        contentDescription = null,
                                        tint = PureWhite
                                    )
                                    Text(
                                        text = "Siųsti užsakymą",
                                        style = MaterialTheme.typography.titleSmall,
                                        color = PureWhite,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
