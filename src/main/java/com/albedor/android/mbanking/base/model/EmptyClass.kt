/*
 * Declares a class with no properties, members or behaviour.
 */
package com.albedor.android.mbanking.base.model

class EmptyClass()
