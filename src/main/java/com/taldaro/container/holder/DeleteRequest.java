package com.taldaro.container.holder;

/**
 * Event asking the shelf to delete books; it carries no state.
 */
public class DeleteRequest {
}
