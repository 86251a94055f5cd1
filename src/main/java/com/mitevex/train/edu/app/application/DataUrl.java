/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.mitevex.train.edu.app.application;

public class DataUrl {
}
