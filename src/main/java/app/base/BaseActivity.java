/*
 * Abstract AppCompat activity base that leaves the Callback and inset-listener methods to its
 * subclasses.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;

import cart.Callback;

import com.welrovan.jimmyjohns.utils.WindowInsetsUtils;

public abstract class BaseActivity extends AppCompatActivity implements Callback, WindowInsetsUtils.OnInsetsAppliedListener {}
