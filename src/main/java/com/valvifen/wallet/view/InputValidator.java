/*
 * Contract that pairs a check on a string with access to the current input.
 */
package com.valvifen.wallet.view;

public interface InputValidator {
  boolean validate(String input);
  
  String getInput();
}
