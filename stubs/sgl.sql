-- Stand-in of the SGL base (the stores' old system), written for this project: only the tables
-- and columns that the program reads or writes. Runs at each connection, so it creates only what
-- is missing. An empty date here is NULL.
CREATE TABLE IF NOT EXISTS clientes (
    codigo_cliente VARCHAR(30) PRIMARY KEY,
    nome VARCHAR(100),
    cpf_cnpj VARCHAR(14),
    cidade VARCHAR(60),
    cep VARCHAR(9)
);

-- Instalments receivable; filial is the 2-digit SGL code.
CREATE TABLE IF NOT EXISTS contas_receber (
    filial VARCHAR(2),
    numero_doc VARCHAR(30),
    codigo_cliente VARCHAR(30),
    valor DECIMAL(15, 2),
    pago CHAR(1),
    data_lancamento DATE,
    data_vencimento DATE,
    data_pagamento DATE,
    data_baixa DATE,
    data_negativada DATE,
    PRIMARY KEY (filial, numero_doc)
);

-- One row per filial and day whose integration ran.
CREATE TABLE IF NOT EXISTS integracao (
    filial VARCHAR(2),
    data_integracao DATE,
    PRIMARY KEY (filial, data_integracao)
);
