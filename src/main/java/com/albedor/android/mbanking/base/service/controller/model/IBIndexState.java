package com.albedor.android.mbanking.base.service.controller.model;

public class IBIndexState {
}
