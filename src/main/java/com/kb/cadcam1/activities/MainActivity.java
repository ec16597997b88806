/*
 * Empty activity that ActivityPayment starts after a purchase succeeds or is found already owned,
 * as the payment test checks.
 */
package com.kb.cadcam1.activities;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
