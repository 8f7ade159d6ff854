/*
 * Builds the view model for one screen, chosen by the ViewModelTypes value passed at construction.
 * Construction runs in two steps: the field initializers capture the locale, then the init block
 * calls initRepository, which sets only the dependencies that this type needs. The optional card
 * and region data are set afterwards by the secondary constructors. When the lifecycle library
 * later calls create, it switches on the same type, reads the fields prepared for that branch and
 * builds the matching view model, so both switches must list the same cases.
 */
package com.albedor.android.mbanking.feature.cards.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import lib.common.storage.prefs.PreferencesStore
import app.core.ServiceLocator
import app.config.BackendResponseUtils
import app.config.LocaleHelper
import lib.mobile.banking.app.features.cards.overview.presentation.viewmodel.CardsViewModel
import app.banking.client.mobile.feature.cards.blocking.card.credit.CreditCardRepository
import app.banking.client.mobile.feature.cards.blocking.card.credit.CreditCardRepositoryFactory
import app.banking.client.mobile.feature.cards.blocking.card.debit.DebitBlockingViewModel
import app.banking.client.mobile.feature.cards.blocking.card.debit.DebitCardRepository
import app.banking.client.mobile.feature.cards.blocking.card.debit.DebitCardRepositoryFactory
import app.banking.client.mobile.feature.cards.contactless.payment.ContactlessPaymentRepository
import app.banking.client.mobile.feature.cards.contactless.payment.ContactlessPaymentRepositoryProvider
import lib.mobile.banking.app.feature.cards.contactless.viewmodel.ContactlessPaymentViewModel
import app.banking.client.mobile.feature.cards.geoblocking.overview.GeoBlockingViewModel
import app.core.main.banking.features.cards.geoblocking.region.GeoBlockingRegionViewModel
import app.banking.client.mobile.feature.cards.geoblocking.repository.CardsGeoBlockingRepository
import app.banking.client.mobile.feature.cards.geoblocking.repository.CardsGeoBlockingRepositoryFactory
import app.feature.cards.monthlylimit.MonthlyLimitViewModel
import app.banking.client.mobile.feature.cards.limit.repository.MonthlyLimitRepository
import app.banking.client.mobile.feature.cards.limit.repository.MonthlyLimitRepositoryFactory
import app.banking.client.mobile.feature.cards.multiaccount.repository.CardsMultiAccountRepository
import app.banking.client.mobile.feature.cards.multiaccount.repository.CardsMultiAccountRepositoryFactory
import app.banking.client.mobile.feature.cards.multiaccount.viewmodel.MultiAccountViewModel
import app.banking.client.mobile.feature.cards.order.pin.repository.OrderPinCreditCardRepository
import app.banking.client.mobile.feature.cards.order.pin.repository.OrderPinCreditCardRepositoryFactory
import app.mobile.banking.core.feature.cards.block.pin.viewmodel.OrderPinViewModel
import app.banking.client.mobile.feature.cards.order.replacement.repository.CardReplacementRepository
import app.banking.client.mobile.feature.cards.order.replacement.repository.CardReplacementRepositoryFactory
import mobile.banking.client.core.feature.cards.block.replacement.viewmodel.CardReplacementViewModel
import app.features.documents.data.DocumentsRepository
import app.features.documents.data.DocumentsRepositoryImpl
import app.banking.client.mobile.feature.maintenance.repository.MaintenanceRepository
import app.banking.client.mobile.feature.maintenance.repository.MaintenanceRepositoryImpl
import bank.mobile.android.app.feature.maintenance.viewmodel.MaintenanceViewModel
import app.banking.client.mobile.feature.notifications.channels.data.repository.ChannelRepository
import app.banking.client.mobile.feature.notifications.channels.data.repository.ChannelRepositoryImpl
import app.banking.client.mobile.feature.notifications.channels.viewmodel.MessagesProvider
import app.mobile.banking.core.feature.push.overview.screen.NotificationsViewModel
import app.banking.client.mobile.feature.notifications.topics.repository.TopicsRepository
import app.banking.client.mobile.feature.notifications.topics.repository.TopicsRepositoryImpl
import app.mobile.banking.core.feature.push.topics.viewmodel.TopicsViewModel
import app.mobile.android.banking.features.payments.address.PaymentRepository
import app.mobile.android.banking.features.payments.address.PaymentRepositoryImpl
import bank.mobile.app.main.feature.payments.recipient.form.PaymentViewModel
import com.albedor.android.mbanking.base.service.model.GeneralPermissions
import com.albedor.android.mbanking.feature.cards.geoblocking.region_details.CardsGeoBlockingRegionDataModel
import com.albedor.android.mbanking.feature.cards.model.Card
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes
import com.albedor.android.mbanking.feature.documents.ui.main.DocumentsViewModel
import java.util.Locale

/**
 * Generic factory class for [ViewModel]s.
 *
 * @param activity used to provide context for instantiating a repository.
 * @param type used to get the correct repository in the [ViewModel] creation process.
 */
class BaseViewModelFactory(
    val activity: Activity,
    val type: ViewModelTypes
) : ViewModelProvider.Factory {

    /**
     * Set only by the secondary constructors. It stays null with the two-argument constructor, and
     * create then passes null to the branches that accept it.
     */
    private var card: Card? = null
    /**
     * Non-null only when the four-argument constructor gets a value; GEO_BLOCKING_REGION receives
     * it as is, possibly null.
     */
    private var cardsGeoBlockingRegionDataModel: CardsGeoBlockingRegionDataModel? = null
    /**
     * The nullable repositories below stay null unless initRepository picked their type, and
     * create hands them on without null checks except where it uses !!.
     */
    private var orderPinCreditCardRepository: OrderPinCreditCardRepository? = null
    private var creditCardRepository: CreditCardRepository? = null
    private var cardReplacementRepository: CardReplacementRepository? = null
    private var cardsMultiAccountRepository: CardsMultiAccountRepository? = null
    private var cardsGeoBlockingRepository: CardsGeoBlockingRepository? = null
    private var debitCardRepository: DebitCardRepository? = null
    /**
     * Read once, while the factory is constructed, so view models built later by this factory keep
     * this locale even if the app locale changes.
     */
    private val locale: Locale = LocaleHelper.getCurrentLocale(activity)
    private var monthlyLimitRepository: MonthlyLimitRepository? = null
    private var contactlessPaymentRepository: ContactlessPaymentRepository? = null
    /**
     * The lateinit fields are assigned only in their own type's branch; reading one for another
     * type would throw UninitializedPropertyAccessException, which create avoids by switching on
     * the same type.
     */
    private lateinit var paymentRepository: PaymentRepository
    private lateinit var topicsRepository: TopicsRepository
    private lateinit var documentsRepository: DocumentsRepository
    private lateinit var maintenanceRepository: MaintenanceRepository


    private lateinit var generalPermissions: GeneralPermissions
    private lateinit var sharedPreferencesStorage: PreferencesStore
    private lateinit var channelRepository: ChannelRepository
    private lateinit var messagesProvider: MessagesProvider
    private lateinit var backendResponseUtils: BackendResponseUtils


    /**
     * Secondary constructor.
     * Sets the card property for this class.
     */
    constructor(activity: Activity, type: ViewModelTypes, card: Card) : this(activity, type) {
        // Runs after the primary constructor and the init block, so initRepository never sees the
        // card; that is fine because repository setup does not depend on it.
        this.card = card
    }

    /**
     * Secondary constructor.
     * Sets the card property for this class.
     */
    constructor(activity: Activity, type: ViewModelTypes, card: Card, cardsGeoBlockingRegionDataModel: CardsGeoBlockingRegionDataModel?) : this(activity, type) {
        // As above, both values are set after initRepository has already run.
        this.card = card
        this.cardsGeoBlockingRegionDataModel = cardsGeoBlockingRegionDataModel
    }

    /**
     * Placed after all property declarations so that their initializers, including locale, have
     * already run; the nullable fields start as null here.
     */
    init {
        initRepository(type)
    }

    /**
     * Creates the relative repository for use in `create()` function.
     */
    private fun initRepository(type: ViewModelTypes) {
        // Each branch fills exactly the fields that the same branch of create reads, so a new type
        // needs a branch in both places.
        when (type) {
            ViewModelTypes.ORDER_PIN -> orderPinCreditCardRepository = OrderPinCreditCardRepositoryFactory.getInstance(activity)
            ViewModelTypes.CREDIT_CARD -> creditCardRepository = CreditCardRepositoryFactory.getInstance(activity)
            // The card replacement repository also takes the bank request service from the shared
            // ServiceLocator, unlike most card repositories, which only need the activity.
            ViewModelTypes.CARD_REPLACEMENT -> cardReplacementRepository = CardReplacementRepositoryFactory.getInstance(activity,
                    ServiceLocator.getInstance().requests.bankRequestService)
            ViewModelTypes.MULTI_ACCOUNT -> cardsMultiAccountRepository = CardsMultiAccountRepositoryFactory.getInstance(activity)
            // Two repositories are prepared for debit blocking, while create passes only
            // debitCardRepository on.
            ViewModelTypes.DEBIT_BLOCKING -> {
                debitCardRepository = DebitCardRepositoryFactory.getInstance(activity)
                cardsGeoBlockingRepository = CardsGeoBlockingRepositoryFactory.getInstance(activity)
            }
            // GEO_BLOCKING_REGION and GEO_BLOCKING share the same repository factory and fill the
            // same field.
            ViewModelTypes.GEO_BLOCKING_REGION -> cardsGeoBlockingRepository = CardsGeoBlockingRepositoryFactory.getInstance(activity)
            ViewModelTypes.GEO_BLOCKING -> cardsGeoBlockingRepository = CardsGeoBlockingRepositoryFactory.getInstance(activity)
            ViewModelTypes.MONTHLY_LIMIT -> monthlyLimitRepository = MonthlyLimitRepositoryFactory.MonthlyLimitRepositoryProvider.getInstance(activity)
            ViewModelTypes.CONTACTLESS_PAYMENT -> contactlessPaymentRepository = ContactlessPaymentRepositoryProvider.Companion.getInstance(activity)
            ViewModelTypes.DOCUMENTS -> {
                documentsRepository = DocumentsRepositoryImpl(activity)
            }
            // generalPermissions must be assigned before ChannelRepositoryImpl is built, and the
            // same object is later passed to NotificationsViewModel as well, so the repository and
            // the view model see one permissions instance.
            ViewModelTypes.NOTIFICATIONS -> {
                generalPermissions = BackendResponseUtils.getGeneralPermissions()
                sharedPreferencesStorage = ServiceLocator.getInstance().sharedPreferencesStorage
                channelRepository = ChannelRepositoryImpl(activity, generalPermissions)
                messagesProvider = MessagesProvider(activity)
            }
            ViewModelTypes.TOPICS -> {
                topicsRepository = TopicsRepositoryImpl(activity)
            }
            ViewModelTypes.PAYMENTS -> {
                // Kept in a field because PaymentViewModel receives this instance in create.
                backendResponseUtils = BackendResponseUtils.getInstance()
                paymentRepository = PaymentRepositoryImpl(activity,
                        ServiceLocator.getInstance().requests.bankRequestService)
            }
            ViewModelTypes.MAINTENANCE -> {
                maintenanceRepository = MaintenanceRepositoryImpl(activity)
            }
        }
    }

    /**
     * Creates a [ViewModel] according to the type provided.
     * If type is not recognised, an exception is thrown.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This when is used as a value and has no else branch, so the compiler requires every
        // ViewModelTypes case to be listed. modelClass is never consulted, so the type chosen at
        // construction alone decides the class.
        val viewModel: ViewModel = when (type) {
            // OrderPinViewModel and the branches below that take card may get null when the
            // two-argument constructor was used.
            ViewModelTypes.ORDER_PIN -> OrderPinViewModel(orderPinCreditCardRepository, card)
            ViewModelTypes.CREDIT_CARD -> CardsViewModel(creditCardRepository)
            // Permissions are read at create time, not at construction, so they reflect the values
            // held when the view model is made.
            ViewModelTypes.CARD_REPLACEMENT -> CardReplacementViewModel(cardReplacementRepository, card, BackendResponseUtils.getPermissionAndDefault())
            ViewModelTypes.MULTI_ACCOUNT -> MultiAccountViewModel(cardsMultiAccountRepository, card)
            ViewModelTypes.DEBIT_BLOCKING -> DebitBlockingViewModel(BackendResponseUtils.getPermissionAndDefault(), debitCardRepository, card)
            // The region data may be null, for example when the three-argument constructor was
            // used, and the card may be null with the two-argument one.
            ViewModelTypes.GEO_BLOCKING_REGION -> GeoBlockingRegionViewModel(cardsGeoBlockingRepository, cardsGeoBlockingRegionDataModel, card, locale)
            ViewModelTypes.GEO_BLOCKING -> GeoBlockingViewModel(cardsGeoBlockingRepository)
            // Precondition: MONTHLY_LIMIT and CONTACTLESS_PAYMENT need a constructor that supplies
            // a card. With the two-argument constructor, card!! throws NullPointerException here;
            // the repository is always set by initRepository for these types.
            ViewModelTypes.MONTHLY_LIMIT -> MonthlyLimitViewModel(monthlyLimitRepository!!, card!!)
            ViewModelTypes.CONTACTLESS_PAYMENT -> ContactlessPaymentViewModel(contactlessPaymentRepository!!, card!!)
            ViewModelTypes.DOCUMENTS -> DocumentsViewModel(documentsRepository)
            // Uses the four values that the NOTIFICATIONS branch of initRepository set, in the
            // order this constructor expects.
            ViewModelTypes.NOTIFICATIONS -> NotificationsViewModel(generalPermissions, sharedPreferencesStorage,
                    channelRepository, messagesProvider)
            ViewModelTypes.TOPICS -> TopicsViewModel(topicsRepository)
            ViewModelTypes.PAYMENTS -> PaymentViewModel(paymentRepository, backendResponseUtils)
            ViewModelTypes.MAINTENANCE -> MaintenanceViewModel(maintenanceRepository)
        }

        // Unchecked cast: because T is erased, nothing is verified here. If the requested class
        // differs from what type produced, the ClassCastException appears where the caller uses
        // the result, not in this method.
        return viewModel as T
    }

}
