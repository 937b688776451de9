package com.prirenor.soundboard.dome.api.model;

/**
 * The error body of a failed call, as Gson reads it.
 */
public class ErrorResponse {
}
