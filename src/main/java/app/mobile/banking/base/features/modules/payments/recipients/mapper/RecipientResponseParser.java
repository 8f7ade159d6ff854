package app.mobile.banking.base.features.modules.payments.recipients.mapper;

public class RecipientResponseParser {
}
