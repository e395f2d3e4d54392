/*
 * Declares an empty class with no fields or methods.
 */
package com.lorvetro.doctor.adapter;

public class QuestionAdapter  {
}
